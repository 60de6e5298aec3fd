/*
 * Stand-in for the Freshchat SDK's FAQ options (see Freshchat).
 */
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {
    public enum FilterType {
        CATEGORY, ARTICLE
    }

    List<String> tags = new ArrayList<>();
    FilterType filterType;
    List<String> contactUsTags = new ArrayList<>();
    boolean showContactUsOnFaqScreens;
    boolean showContactUsOnFaqNotHelpful;
    boolean showFaqCategoriesAsGrid = true;

    /**
     * Ignores the title; the SDK keeps it for the filtered screen.
     */
    public FaqOptions filterByTags(List<String> tags, String title, FilterType type) {
        this.tags = tags;
        this.filterType = type;
        return this;
    }

    public FaqOptions filterContactUsByTags(List<String> tags, String title) {
        this.contactUsTags = tags;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        this.showContactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showFaqCategoriesAsGrid(boolean grid) {
        this.showFaqCategoriesAsGrid = grid;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        this.showContactUsOnFaqNotHelpful = show;
        return this;
    }
}
