package com.zentaria.iportal.view.bookpage;

/**
 * The enum for indicating the states of {@link BookPageView}
 */
public enum BookState {
    ABOUT_TO_ANIMATE,   // about to enter the flip animation
    ANIMATING,          // in flip animation
    ANIMATE_END,        // ready to end the flip animation
    READY,              // ready for flip
    TRACKING            // being flipped by touch events
}
