package com.obravan.shenhangengineer.javabeen;

/**
 * 笔记本验证结果里的标记对象 (no caller reads a field of it)
 */
public class FlagObject {
}
