package com.belbevik.core.common.adapter.widgets.project;

/**
 * The scrolling subjects strip ("widget_subjects_scrollext", code 45): the same image cards as
 * WidgetProjectProvider under its own code.
 */
public class WidgetProject2Provider extends WidgetProjectProvider {

    @Override
    public int getItemViewType() {
        return 45;
    }
}
