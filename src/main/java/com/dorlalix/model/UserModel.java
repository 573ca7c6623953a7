/*
 * Bundles a user entity, a token string and an access-token entity into one serializable Lombok
 * data record.
 */
package com.dorlalix.model;

import com.dorlalix.entity.AccessTokenEntity;
import com.dorlalix.entity.UserEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserModel implements Serializable {

    private UserEntity user;
    private String token;
    private AccessTokenEntity youzan;

}
