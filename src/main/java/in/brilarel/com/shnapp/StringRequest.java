/*
 * Declares an empty public class with no fields or methods.
 */
package in.brilarel.com.shnapp;

public class StringRequest {}
