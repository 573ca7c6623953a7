/*
 * Serializable holder of one AccessTokenEntity named youzan, with accessors generated by Lombok
 * @Data.
 */
package com.dorlalix.model;

import com.dorlalix.entity.AccessTokenEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccessTokenModel implements Serializable {
    private AccessTokenEntity youzan;

}
