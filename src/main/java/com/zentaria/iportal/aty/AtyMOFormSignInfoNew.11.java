package com.zentaria.iportal.aty;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.dallas_mo.R.DallasViewIds;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.holder.DownLoadViewHolder;
import com.zentaria.iportal.form.holder.DropDownHolder;
import com.zentaria.iportal.form.holder.InputViewHolder;
import com.zentaria.iportal.form.holder.ListViewHolder;
import com.zentaria.iportal.form.holder.PhotoListViewHolder;
import com.zentaria.iportal.form.holder.PhotoViewHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.TitleHolder;
import com.zentaria.iportal.form.holder.WebLinkViewHolder;
import com.zentaria.iportalandroid.R;
import com.l.c.e.listener.ItemClickListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows the form's sign-off info and downloads its attachments into SAVEPATH.
 */
public class AtyMOFormSignInfoNew extends AtyBase {
    private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;
    private ProgressDialog pDialog;
    Context context;

    /**
     * Maps form item view types to their layouts and view holders.
     */
    class FormItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        class LinkHolder extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;

            public LinkHolder(View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.ViewIds.key);
                valueView = (TextView) itemView.findViewById(R.ViewIds.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.ViewIds.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.ViewIds.btn);
                itemLayout = (LinearLayout) itemView.findViewById(R.ViewIds.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.ViewIds.btn);
                itemLayout = (LinearLayout) itemView.findViewById(R.ViewIds.item);
            }
        }

        class KeyValueHolder extends RecyclerView.ViewHolder {
            private TextView keyText;
            private TextView valueText;
            private LinearLayout itemLayout;

            public KeyValueHolder(View itemView) {
                super(itemView);
                keyText = (TextView) itemView.findViewById(R.ViewIds.key);
                valueText = (TextView) itemView.findViewById(R.ViewIds.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.ViewIds.item);
            }
        }

        class KeyValueHolder2 extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;

            public KeyValueHolder2(View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.ViewIds.key);
                valueView = (TextView) itemView.findViewById(R.ViewIds.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.ViewIds.item);
            }
        }

        class ShowMoreHolder extends RecyclerView.ViewHolder {
            private ImageView showMoreIcon;

            public ShowMoreHolder(View itemView) {
                super(itemView);
                showMoreIcon = (ImageView) itemView.findViewById(R.ViewIds.iv_show_more);
            }
        }

        Context context;

        private final int firstViewType;
        private final int secondViewType;
        private final int thirdViewType;
        private final int fourthViewType;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type from 1 to 17 maps to one layout and holder. Any other type returns
            // null.
            switch (viewType) {
                case 1:
                    // Types 1 to 3 inflate from the parent's context, while types 4 to 17 use the
                    // adapter's context field.
                    View viewFirstViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    return new LinkHolder(viewFirstViewType);
                case 2:
                    View viewSecondViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonConfirmHolder(viewSecondViewType);
                case 3:
                    // Types 2 and 3 share one layout but get different holder classes.
                    View viewThirdViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonHolder(viewThirdViewType);
                case 4:
                    View viewFourthType = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new KeyValueHolder(viewFourthType);
                case 5:
                    View viewFifthViewType = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    return new KeyValueHolder2(viewFifthViewType);
                case 6:
                    View viewShowMoreType = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new ShowMoreHolder(viewShowMoreType);
                case 7:
                    View viewTitleType = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(viewTitleType);
                case 8:
                    View viewPhotoListType = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(viewPhotoListType);
                case 9:
                    View viewDropDownType = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(viewDropDownType);
                case 10:
                    View viewPhotoType = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(viewPhotoType);
                case 11:
                    View viewTaskListType = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(viewTaskListType);
                case 12:
                    View viewLinkType = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(viewLinkType);
                case 13:
                    View viewAttachType = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(viewAttachType);
                case 14:
                    View viewRadioType = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(viewRadioType);
                case 15:
                    View viewInputType = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(viewInputType);
                case 16:
                    View viewInputParagraphType = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(viewInputParagraphType);
                case 17:
                    View selectViewType = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(selectViewType);

                default:
                    break;
            }

            return null;
        }
    }

    /**
     * Single-choice list. The selection state is held in each item's selected flag and changed by
     * the click listener.
     */
    private class ChoiceAdapter extends BaseAdapter {

        Context context;
        List<com.zentaria.iportal.form.bean.ListOptionItem> items;
        List<String> keys, values;
        ListBean bean;
        String selectedValue;
        private ItemClickListener itemClickListener;

        String colorValue;

        public ChoiceAdapter(String colorValue, Context context, List<com.zentaria.iportal.form.bean.ListOptionItem> items,
                             String selectedValue, ListBean item, ItemClickListener itemClickListener) {
            this.context = context;
            this.colorValue = colorValue;
            this.selectedValue = selectedValue;
            this.bean = item;
            this.itemClickListener = itemClickListener;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioItemViewHolder radioViewHolder = null;
            if (convertView == null) {
                // Inflates with mContext from the base activity, not with the context passed to
                // this adapter.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_form_radio_recyclerview, parent, false);
                radioViewHolder = new RadioItemViewHolder();
                radioViewHolder.textView = (TextView) convertView.findViewById(DallasViewIds.tv);
                radioViewHolder.imageView = (ImageView) convertView.findViewById(DallasViewIds.iv);
                radioViewHolder.touchArea = (LinearLayout) convertView.findViewById(R.ViewIds.ll_touch);
                // The holder is kept in the view's tag so recycled rows skip findViewById.
                convertView.setTag(radioViewHolder);
            } else {
                radioViewHolder = (RadioItemViewHolder) convertView.getTag();
            }

            radioViewHolder.textView.setText(items.get(position).getText());
            // Color.parseColor throws on text it cannot parse, so colorValue must be a color
            // string such as "#RRGGBB".
            radioViewHolder.textView.setTextColor(Color.parseColor(colorValue));

            // getSelected() must not be null. "N", in any case, means unselected.
            if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                radioViewHolder.imageView.setBackgroundResource(R.drawable.ydqh_button_xzyuan_normal);
            } else {
                radioViewHolder.imageView.setBackgroundResource(R.drawable.ydqh_button_xzyuan_sel);
            }

            // Sets a new listener on every bind, so a recycled row reports its current position.
            radioViewHolder.touchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                        // Redraws only when a listener exists. The listener is expected to update
                        // the items' selected flags before the list is drawn again.
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        class RadioItemViewHolder {
            TextView textView;
            ImageView imageView;
            LinearLayout touchArea;
        }
    }

    /**
     * Multi-select block list. The selection is kept both as per-item flags and as a joined key
     * string on the bean.
     */
    private class SelectBlockAdapter extends BaseAdapter {

        Context context;
        List<String> keys, values;
        List<SelectBlockItem> items;
        ListBean bean;
        String[] selectedKeys;

        public SelectBlockAdapter(Context context, List<String> keys, List<String> values, String selectedValue, ListBean item) {
            this.keys = keys;
            this.values = values;
            this.context = context;
            this.bean = item;
            this.items = new ArrayList<>();

            // The stored selection is a '|'-separated list of keys, the same format the click
            // handler writes back, so a value saved here reloads as the same selection.
            // selectedValue must not be null.
            selectedKeys = selectedValue.split("\\|");

            for (int i = 0; i < keys.size(); i++) {
                // Only the part of each key before the first ':' is used, so "A01:Label" is
                // matched and saved as "A01". values must have at least as many entries as keys,
                // or get(i) throws.
                this.items.add(new SelectBlockItem(keys.get(i).split(":")[0], values.get(i), "N"));
                for (int j = 0; j < selectedKeys.length; j++) {
                    // Matching uses that same prefix and stops at the first hit, so a key repeated
                    // in selectedValue still marks the item only once.
                    if (selectedKeys[j].equals(keys.get(i).split(":")[0])) {
                        items.get(i).setSelected("Y");
                        break;
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SelectBlockViewHolder radioViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_form_select_block_recyclerview, parent, false);
                radioViewHolder = new SelectBlockViewHolder();
                radioViewHolder.textView = (TextView) convertView.findViewById(DallasViewIds.tv);
                radioViewHolder.container = (LinearLayout) convertView.findViewById(R.ViewIds.ll_item);
                convertView.setTag(radioViewHolder);
            } else {
                radioViewHolder = (SelectBlockViewHolder) convertView.getTag();
            }

            radioViewHolder.textView.setText(items.get(position).getText());

            // Only "N", in any case, draws as unselected. Every other flag value gets the selected
            // style.
            if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                radioViewHolder.textView.setTextColor(0xFF000000);
                radioViewHolder.container.setBackgroundResource(R.drawable.bg_et_input_paragraph);
            } else {
                radioViewHolder.textView.setTextColor(0xFFFFFFFF);
                radioViewHolder.container.setBackgroundResource(R.drawable.bg_et_input_paragraph_green);
            }

            radioViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this item's flag. Any flag other than "N", in any case, counts as
                    // selected, so the toggle always ends on plain "Y" or "N".
                    if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                        items.get(position).setSelected("Y");
                    } else {
                        items.get(position).setSelected("N");
                    }

                    // Rebuilds the whole value from scratch in list order, not click order. For
                    // example, with keys A, B and C where A and C are selected, the loop gives
                    // "A|C|" and the trim leaves "A|C". When nothing is selected, an empty string
                    // is stored.
                    String value = "";
                    for (int i = 0; i < items.size(); i++) {
                        if ("Y".equalsIgnoreCase(items.get(i).getSelected())) {
                            value += items.get(i).getKey2() + "|";
                        }
                    }

                    if (!value.equals("")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    // Writes the joined keys straight into the bean, so the form data changes on
                    // every tap, not on a separate confirm.
                    bean.setSelectedValue(value);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class SelectBlockViewHolder {
            TextView textView;
            LinearLayout container;
        }

        /**
         * One option. The key holds the prefix before ':', the text is the label, and the selected
         * flag is "Y" or "N".
         */
        class SelectBlockItem {
            String key;
            String text;
            String selected;

            public SelectBlockItem(String key, String text, String selected) {
                this.key = key;
                this.text = text;
                this.selected = selected;
            }

            public String getKey2() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Downloads fileUrl into filePath on a worker thread and reports the result to handler.
     */
    public class DownloadThread extends Thread {
        private String filePath;
        private String fileUrl;

        public DownloadThread(String filePath, String fileUrl) {
            this.filePath = filePath;
            this.fileUrl = fileUrl;
            // The dialog is created and shown in the constructor, so the thread must be
            // constructed on the UI thread, before start().
            pDialog = new ProgressDialog(AtyMOFormSignInfoNew.this.context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.downloading));
            pDialog.show();
            // Because this runs after show(), the dialog cannot be cancelled by the user. It
            // closes only through run().
            pDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            RandomAccessFile randomAccessFile = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(fileUrl);
                // 此对象已获得对fileUrl的http协议的访问
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置获取数据方式
                conn.setRequestMethod("GET");
                // Sets a 30-second limit for each read on the connection.
                conn.setReadTimeout(30000);
                int responseCode = conn.getResponseCode();

                // Creates the save directory before the file is opened. filePath is expected to
                // lie under it.
                if (!new File(SAVEPATH).exists()) {
                    new File(SAVEPATH).mkdirs();
                }
                // Only a 200 response writes the file. On any other code, no message is sent, and
                // the finally block just closes the dialog.
                if (responseCode == 200) {
                    // 获得输入流
                    inputStream = conn.getInputStream();
                    // 建立与本地文件的通道
                    randomAccessFile = new RandomAccessFile(filePath, "rwd");
                    // 创建缓冲区
                    byte[] bytes = new byte[3072];
                    // 记录长度
                    int len = 0;
                    // 写入本地
                    while ((len = inputStream.read(bytes)) != -1) {
                        if (len < 0) {
                            System.out.println("len = " + len);
                        }
                        // 向本地写入
                        randomAccessFile.write(bytes, 0, len);
                    }
                    // 下载成功
                    Message m = Message.obtain();
                    // Message 16 means success, and obj carries the saved path for the handler.
                    m.what = 16;
                    m.obj = filePath;
                    handler.sendMessage(m);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    randomAccessFile.close();
                }
            } catch (SocketException e) {
                e.printStackTrace();
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败
                Message m = Message.obtain();
                // Message 8 means failure, with the same path in obj. A SocketException is caught
                // above it and sends no message.
                m.what = 8;
                m.obj = filePath;
                handler.sendMessage(m);
            } finally {

                // Closes the file on every path. It may already be closed on success, and a second
                // close does nothing.
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Closes the progress dialog whatever the outcome, including non-200 responses and
                // errors.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }
}
