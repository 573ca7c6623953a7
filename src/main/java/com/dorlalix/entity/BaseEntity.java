/*
 * Generic wrapper carrying an error code, an error message and a payload of type T.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BaseEntity<T> implements Serializable {

    private int errorCode;

    private String err;

    private T data;

}
