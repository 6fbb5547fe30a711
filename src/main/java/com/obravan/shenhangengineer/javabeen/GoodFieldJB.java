/*
 * Declares only a serialization version and carries no data of its own.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 已选的擅长领域
 */
public class GoodFieldJB implements Serializable {

    private static final long serialVersionUID = 1L;
}
