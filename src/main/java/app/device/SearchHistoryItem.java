/*
 * A plain holder that ApiClient.getSearchHistory fills from each history row's name column.
 */
package app.device;

/** One keyword of the search history, as the history list holds it. */
public class SearchHistoryItem {
    public String value;
}
