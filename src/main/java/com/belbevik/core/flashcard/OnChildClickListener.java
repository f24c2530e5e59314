/*
 * Click callback receiving the clicked view, a value of type T and an int id.
 */
package com.belbevik.core.flashcard;

import android.view.View;

public interface OnChildClickListener<T> {
    void onChildClick(View view, T data, int id);
}
