// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.android;

/** How a Flutter page is drawn. */
public enum RenderMode {
    surface, texture, image
}
