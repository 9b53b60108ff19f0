/*
 * Declares an empty public class in the utils package, with no fields or methods.
 */
package edu.ncsu.csc.mas.utils;

public class ExceptionGenerator {
}
