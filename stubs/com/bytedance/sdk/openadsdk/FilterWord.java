/* Stand-in for the Pangle ads SDK (not served): a reason a user can give for disliking an ad. */
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

/**
 * A dislike reason; it may hold second-level reasons to choose from.
 */
public class FilterWord {

    private final String name;
    private final List<FilterWord> options;

    public FilterWord(String name, FilterWord... options) {
        this.name = name;
        this.options = Arrays.asList(options);
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }
}
