/*
 * Declares an empty class with no members, base type or behaviour.
 */
package com.welvivia.work.ui.presenter;

public class TeachCommentPersenter {
}
