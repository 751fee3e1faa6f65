package com.calnotor.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The user that the REST components answer with.
 */
@Setter
@Getter
public class User {
    /**
     * The fields are boxed types, so an id or age absent from JSON stays null rather than zero.
     */
    Integer id;
    String name;
    Integer age;
    String email;
}
