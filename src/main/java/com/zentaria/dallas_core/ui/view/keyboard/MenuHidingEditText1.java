/*
 * An EditText subclass that swaps in its own text-selection action callback, turns off long-click
 * and reports suggestions as disabled. The callback inflates an app menu in place of the
 * framework's items and handles select-all, copy, cut and paste by rewriting the whole text of
 * this view and showing a toast. copyOrCutSelection puts the selected range on the clipboard and
 * returns the text the field should hold afterwards. All three constructors store the context and
 * a self reference before calling init, so the callback is installed whichever constructor builds
 * the view.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.zentaria.dallas_core.R;

import java.lang.reflect.Field;

public class MenuHidingEditText1 extends AppCompatEditText {
    private int pendingState = 0;
    private final Context context;
    /**
     * Self reference assigned in every constructor; the inner callback and copyOrCutSelection read
     * and replace text through it.
     */
    private MenuHidingEditText1 editText;
    private static final int SELECT_TEXT_MODE_ID = android.R.id.selectTextMode;
    private static final int SELECT_ALL_ID = android.R.id.selectAll;
    private static final int CUT_ID = android.R.id.cut;
    private static final int COPY_ID = android.R.id.copy;
    private static final int PASTE_ID = android.R.id.paste;
    private ActionMode.Callback2 callback;
    private static final int SELECT_TEXT_MODE_ALT_ID = android.R.id.selectTextMode;

    public MenuHidingEditText1(final Context context) {
        super(context);
        this.context = context;
        editText = this;
        init();
    }

    /**
     * Registers a fresh callback and disables long-click; each constructor runs this after context
     * and editText are set.
     */
    private void init() {
        final SelectionActionCallback callback1 = new SelectionActionCallback();
        this.setCustomSelectionActionModeCallback(callback1);
        this.setLongClickable(false);

    }

    /**
     * Selection action callback that replaces the menu in onPrepareActionMode and keeps that menu
     * so the item handlers can close it.
     */
    private class SelectionActionCallback implements ActionMode.Callback {

        /**
         * Set in onPrepareActionMode and used by the copy, cut and paste branches to close the
         * menu after acting.
         */
        private Menu menu;

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            // Selects the entire text of this view, whatever the current selection is, and the
            // menu is left open.
            if (id == R.id.it_all) {
                editText.selectAll();
                Toast.makeText(context, "完成全选", Toast.LENGTH_SHORT).show();
            } else if (id == R.id.it_copy) {
                // Copy leaves the content unchanged, but setText replaces the content with the
                // same string, so the current selection is not kept.
                String s = copyOrCutSelection(SelectMode.COPY);
                editText.setText(s);
                Toast.makeText(context, "选中的内容已复制到剪切板", Toast.LENGTH_SHORT).show();
                menu.close();
            } else if (id == R.id.it_cut) {
                // For cut, the returned string has the selected range removed; with "abcdef" and a
                // selection from 1 to 3, the clipboard gets "bc" and the field becomes "adef".
                String s = copyOrCutSelection(SelectMode.CUT);
                editText.setText(s);
                Toast.makeText(context, "选中的内容已剪切到剪切板", Toast.LENGTH_SHORT).show();
                menu.close();

            } else if (id == R.id.it_paste) {
                // Paste replaces the whole text with the first item of the primary clip rather
                // than inserting at the cursor; with no primary clip the text stays as it is, but
                // the menu is still closed.
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (manager.hasPrimaryClip()) {
                    ClipData.Item itemAt = manager.getPrimaryClip().getItemAt(0);
                    CharSequence text = itemAt.getText();
                    editText.setText(text);
                }
                menu.close();
            }

            // The same value is returned for every item, including ids that match no branch.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Clears whatever the framework put in the menu before inflating the app's menu
            // resource, so only the app's items appear.
            MenuInflater inflater = mode.getMenuInflater();
            menu.clear();
            inflater.inflate(R.menu.menu, menu);
            this.menu = menu;
            return false;
        }
    }

    /**
     * 用于标记剪切,复制
     */
    public enum SelectMode {
        COPY, CUT
    }

    /**
     * 复制或剪切功能,
     *
     * @param mode 模式是复制还是剪切
     * @return 复制时返回原字符串，剪切时返回剩余的字符串
     */
    private String copyOrCutSelection(SelectMode mode) {
        // Copies the selected range to the clipboard and returns the full text for COPY or the
        // text without that range for CUT.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取字符串开始位置
        int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        //获取字符串结束位置
        int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        Log.i("TAG", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd);
        //获取整个字符串
        String s = editText.getText().toString();
        //截取字符串
        String substring = s.substring(selectionStart, selectionEnd);
        Log.i("TAG", "substring=" + substring);
        // When start equals end the substring is empty, so an empty clip is stored and CUT returns
        // the text unchanged.
        ClipData myClip = ClipData.newPlainText(null, substring);
        //把数据集设置（复制）到剪贴板
        clipboardManager.setPrimaryClip(myClip);
        if (mode == SelectMode.COPY) {
            return s;
        } else {
            //只去掉选中的那一段
            return s.substring(0, selectionStart) + s.substring(selectionEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 通过反射禁用插入光标的粘贴手柄
     */

    private void disableInsertionHandle() {
        // Reaches TextView's private mEditor field, then sets the Editor's
        // mInsertionControllerEnabled field to false. If either field or the class is not found or
        // access fails, the exception is swallowed and nothing changes.
        try {
            Class<TextView> textViewClass = TextView.class;
            Field editorField = textViewClass.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, Boolean.FALSE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reporting false makes TextView treat text suggestions as turned off for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Constructor used when the view is inflated from XML; it sets the same state as the others
     * and then calls init.
     */
    public MenuHidingEditText1(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        editText = this;
        init();

    }

    /**
     * Constructor taking a default style attribute; it sets context and the self reference before
     * init, like the others.
     */
    public MenuHidingEditText1(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        editText = this;
        init();

    }
}
