package com.calnotor.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of the "shop" collection, keyed by shopId.
 */
@Setter
@Getter
public class ShopModel {
    /**
     * Lombok generates getShopId and setShopId, but the field itself stays package-private.
     */
    String shopId;
}
