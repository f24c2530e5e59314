/*
 * Click callback taking the clicked view, a value of type T and an int id.
 */
package com.belbevik.core.flashcard;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, T data, int id);
}
