/*
 * An empty type with no fields or methods to hold data.
 */
package app.model;

public class SuggestionRequestTag {}
