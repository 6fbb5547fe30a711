/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.elrevex.smb.newengineer.activity.macketneed;

public class C {
}
