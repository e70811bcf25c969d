// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
