/*
 * Declares an empty class; it has no members of its own.
 */
package com.mivilia.family.view;

public class ExoMediaPlayer {
}
