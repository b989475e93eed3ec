/*
 * Declares an empty class with no fields and no methods, so an instance carries no data.
 */
package com.vallalor.bean;

public class GDpersonalBean {
}
