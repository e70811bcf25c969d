// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves.
package com.yarolegovich.discretescrollview;

public enum Orientation { HORIZONTAL, VERTICAL }
