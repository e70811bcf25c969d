/*
 * Types out HTML text step by step in an HtmlTextView. setHtmlText splits the markup into tokens,
 * keeping each tag that matches its pattern whole and every other character separate. It then
 * builds a linear ValueAnimator over the token indices, lasting 50 ms per token. startTyping plays
 * it from empty; on each frame the update listener appends the new tokens, re-renders the
 * accumulated HTML, records the text height and notifies a TextAnimationListener. finishTyping
 * jumps to the last token.
 */
package com.zentaria.iportal.view.xiaoxiao;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.xiaoxiao.HtmlImageGetter;
import com.zentaria.iportal.view.xiaoxiao.htmltextview.HtmlTagHandler;
import com.zentaria.iportal.view.xiaoxiao.htmltextview.HtmlTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class FadeInTextView extends HtmlTextView {
    public int measuredHeight;
    private final Rect textBounds = new Rect();
    private final StringBuilder htmlBuilder = new StringBuilder();
    private List<String> characters = new ArrayList<>();
    /**
     * Each view owns its animator. Calling setHtmlText cancels this view's running typing
     * animation.
     */
    private ValueAnimator sharedAnimator;
    private TextAnimationListener animationListener;
    private int lastIndex = -1;
    private final int charDelay = 50;
    /**
     * Index of the last token appended, with -1 meaning nothing appended yet; lastIndex tracks the
     * last step reported to the listener.
     */
    int currentIndex = -1;
    private Context context;

    public FadeInTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public FadeInTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void createTypingAnimator() {
        // Animates token indices 0 to size - 1; e.g. 5 tokens run 0..4 over 250 ms.
        sharedAnimator = ValueAnimator.ofInt(0, characters.size() - 1);
        sharedAnimator.setDuration(characters.size() * 50L);
        sharedAnimator.setInterpolator(new LinearInterpolator());
        sharedAnimator.addUpdateListener(animation -> {
            int charIndex = (int) animation.getAnimatedValue();
            if (currentIndex != charIndex) {
                // Frames can skip indices, so every token from the one after currentIndex up to
                // charIndex is appended; e.g. currentIndex 2 and charIndex 5 append tokens 3, 4
                // and 5.
                int fromIndex = currentIndex + 1;
                currentIndex = charIndex;
                for (int i = fromIndex; i <= charIndex; i++) {
                    htmlBuilder.append(HtmlTagHandler.renameTags(characters.get(i)));
                }
                if (lastIndex != charIndex) {
                    lastIndex = charIndex;
                    // The listeners run before setHtml below, so during onCharAppended or
                    // onTypingFinished the view still shows the previous step's text and
                    // getMheight returns its height.
                    if (animationListener != null) {
                        animationListener.onCharAppended();
                    }
                    if (lastIndex == characters.size() - 1) {
                        if (animationListener != null) {
                            animationListener.onTypingFinished();
                        }
                    }

                    // Re-renders the whole accumulated HTML each step, not just the new tokens.
                    setHtml(htmlBuilder.toString(), new HtmlImageGetter(FadeInTextView.this, context));
                    setLinkTextColor(context.getResources().getColor(R.color.textview_link_color));
                    measuredHeight = measureTextHeight(getText().toString());
                }
            }
        });
    }

    public int getMheight() {
        return measuredHeight;
    }

    public int measureTextHeight(String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.set(getPaint());
        // Lays the text out at the view's current inner width with its paint, with no extra line
        // spacing and no font padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int textHeight = staticLayout.getHeight();
        return textHeight;
    }

    public FadeInTextView setAnimationListener(TextAnimationListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public FadeInTextView setHtmlText(String html) {
        characters.clear();
        if (html != null) {
            // Any markup with at least one character between the angle brackets matches the first
            // alternative, so only "<>" fails and is split into single characters.
            Pattern pattern = Pattern.compile("<[^>]+>|https?://[^\\s<]+|\\s*<[^>]+src=\\\"([^\\\"]*?)\\\">");
            int index = -1;
            int startIndex = 0;
            // Walks one character at a time. index marks an open '<', and while it is set, plain
            // characters are held back until '>' closes the tag. E.g. "Hi<b>x</b>" gives the
            // tokens H, i, <b>, x, </b>.
            while (startIndex < html.length()) {
                String token = html.substring(startIndex, startIndex + 1);
                switch (token) {
                    case "<":
                        index = startIndex;
                        break;
                    case ">":
                        if (index == -1) {
                            characters.add(html.substring(startIndex, startIndex + 1));
                        } else {
                            String potentialTag = html.substring(index, startIndex + 1);
                            if (pattern.matcher(potentialTag).find()) {
                                characters.add(html.substring(index, startIndex + 1));
                                index = -1;
                            } else {
                                String[] remainingTexts = potentialTag.split("");
                                characters.addAll(Arrays.asList(remainingTexts));
                                index = -1;
                            }
                        }
                        break;
                    default:
                        if (index == -1) {
                            characters.add(html.substring(startIndex, startIndex + 1));
                        }
                        break;
                }

                startIndex++;
            }
            // A '<' that is never closed is emitted as single characters from that point to the
            // end.
            if (index != -1) {
                characters.addAll(Arrays.asList(html.substring(index).split("")));
            }
            // Replaces the old animator so a new run uses the new token count.
            if (sharedAnimator != null && sharedAnimator.isRunning()) {
                sharedAnimator.cancel();
                sharedAnimator.removeAllUpdateListeners();
                sharedAnimator = null;
            }
            createTypingAnimator();
        }
        return this;
    }

    public FadeInTextView startTyping() {
        // Only starts a run when none is playing; clearing the buffer and indices makes a replay
        // type from empty instead of appending to the previous text.
        if (sharedAnimator != null && !sharedAnimator.isRunning()) {
            htmlBuilder.setLength(0);
            lastIndex = -1;
            currentIndex = -1;
            sharedAnimator.start();
        }
        return this;
    }

    public FadeInTextView finishTyping() {
        if (sharedAnimator != null) {
            // end() jumps to the final value, so the update listener appends all remaining tokens
            // and reports completion.
            sharedAnimator.end();
        }
        return this;
    }

    public interface TextAnimationListener {
        void onCharAppended();

        void onTypingFinished();
    }
}
