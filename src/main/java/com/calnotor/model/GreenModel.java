/*
 * Lombok generates public getters and setters for both Long fields, which default to null.
 */
package com.calnotor.model;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GreenModel {
    Long ent_id;
    Long seqno;
}
