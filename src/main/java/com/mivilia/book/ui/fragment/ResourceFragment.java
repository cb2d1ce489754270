/*
 * Empty class: it declares no fields, methods or behavior.
 */
package com.mivilia.book.ui.fragment;

public class ResourceFragment {
}
