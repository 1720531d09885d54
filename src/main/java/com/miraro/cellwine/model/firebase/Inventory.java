/*
 * Data holder pairing a bottle count with the name of a cellar.
 */
package com.miraro.cellwine.model.firebase;

@SuppressWarnings("unused")
public class Inventory {
    public Integer bottle;
    public String cellar_name;
}
