/*
 * Declares an empty public class with no fields, methods or state.
 */
package edu.ncsu.csc.mas.eda;

public class PatternRepository {
}
