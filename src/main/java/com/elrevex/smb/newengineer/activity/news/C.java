/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elrevex.smb.newengineer.activity.news;

public class C {}
