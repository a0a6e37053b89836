/*
 * Shows a vertical RecyclerView of seven rows, with a video card in the third row and numbered
 * text rows around it, and supplies the card's dislike control from this activity. The card
 * listener returns a top-right button and a dialog whose positive choice calls the SDK's
 * DislikeCallback. A separate dislike listener empties and hides the card's container when a
 * dislike is selected. Setup runs once, in onCreate if DPSdk has already started or on a
 * successful SdkStartEvent. Creating the video holder starts the load, binding records
 * cardContainer, and onSuccess attaches the view and keeps the element for onDestroy to release.
 */
package com.renrevio.sharkshorts.video.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPVideoCardDislikeView;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.NormalItem;
import unnamed.SdkStartEvent;
import unnamed.VideoCardItem;

public class VideoCard14CustomDislikeActivity extends AppCompatActivity {

    public static final String TAG = VideoCard14CustomDislikeActivity.class.getSimpleName();

    /**
     * Looked up in initView, so it stays null until init has run.
     */
    public RecyclerView recyclerView;
    /**
     * Row data shared by reference with the adapter, so removing through getItems changes what
     * getItemCount reports.
     */
    public final List<Object> items = new ArrayList<>();
    public DislikeCardAdapter adapter;
    /**
     * FrameLayout of the bound video row. It is null until the VideoCardItem row is bound and is
     * overwritten on each rebind.
     */
    public FrameLayout cardContainer;
    /**
     * The most recently loaded element. It is set first thing in onSuccess and destroyed in
     * onDestroy if non-null.
     */
    public IDPElement dpElement;

    /**
     * Guards init so both onCreate and the bus listener can call it; without it, a second call
     * would append seven more rows.
     */
    public boolean initialized = false;
    /**
     * The same instance must be passed to removeListener in onDestroy, so the lambda is kept in a
     * final field rather than created at each use.
     */
    public final EventListener mBusListener = event -> handleBusEvent(event);

    // Initializes the list once the SDK reports a successful start
    private void handleBusEvent(AppEvent event) {
        if (event instanceof SdkStartEvent && ((SdkStartEvent) event).success) {
            init();
        }
    }

    // Logging is disabled: the message is only converted and discarded
    public static void printLog(String msg) {
        String.valueOf(msg);
    }

    public static void log(String msg) {
        printLog(msg);
    }

    /**
     * Static accessors used by the inner and anonymous classes to reach the activity's fields;
     * each setter returns the value it stored.
     */
    public static FrameLayout getCardContainer(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity) {
        return videoCard14CustomDislikeActivity.cardContainer;
    }

    public static FrameLayout setCardContainer(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity, FrameLayout frameLayout) {
        videoCard14CustomDislikeActivity.cardContainer = frameLayout;
        return frameLayout;
    }

    public static IDPElement getDpElement(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity) {
        return videoCard14CustomDislikeActivity.dpElement;
    }

    public static IDPElement setDpElement(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity, IDPElement element) {
        videoCard14CustomDislikeActivity.dpElement = element;
        return element;
    }

    public static void triggerLoadVideoCard(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity) {
        videoCard14CustomDislikeActivity.loadVideoCard();
    }

    /**
     * Returns the field itself, not a copy, as a raw List; removals through it change the
     * adapter's data directly.
     */
    public static List getItems(VideoCard14CustomDislikeActivity videoCard14CustomDislikeActivity) {
        return videoCard14CustomDislikeActivity.items;
    }

    /**
     * Index 2 is the VideoCardItem and the other six are NormalItem, giving view type 2 at
     * position 2 and type 1 at positions 0, 1 and 3 to 6.
     */
    public final void initData() {
        items.add(new NormalItem());

        items.add(new NormalItem());
        items.add(new VideoCardItem());
        items.add(new NormalItem());
        items.add(new NormalItem());
        items.add(new NormalItem());
        items.add(new NormalItem());
    }

    public final void loadVideoCard() {
        // Parameters keep the title visible and attach an ad listener, a video card listener that
        // also provides the custom dislike control, and a dislike listener bound to this activity.
        DPWidgetVideoCardParams videoCardParams = DPWidgetVideoCardParams.obtain()
                .hideTitle(false)
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPAdShow map = " + map.toString());
                    }
                })
                .listener(new IDPVideoCardListener() {

                    // A new control object is built on each call. getDislikeView supplies the
                    // button placed on the card, and showDislikeWindow presents the confirmation
                    // that can report a dislike through the given callback.
                    @Override
                    public DPVideoCardDislikeView getVideoCardDislikeView() {
                        return new DPVideoCardDislikeView() {
                            @Override
                            public View getDislikeView() {
                                // The button uses the activity as its context and carries its
                                // closing label as literal text.
                                Button button = new Button(VideoCard14CustomDislikeActivity.this);
                                button.setText("关闭");
                                // The two rules put the wrap-content button in the top-right
                                // corner; RelativeLayout params only take effect when the button's
                                // parent is a RelativeLayout.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                button.setLayoutParams(layoutParams);
                                return button;
                            }

                            @Override
                            public boolean showDislikeWindow(View view, final DislikeCallback callback) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(VideoCard14CustomDislikeActivity.this);
                                builder.setMessage("不感兴趣");
                                builder.setCancelable(true);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This call is the only path by which the choice reaches
                                        // the SDK; dismiss afterwards only closes the dialog.
                                        callback.onDislike();
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                                return true;
                            }
                        };
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClickShare map = " + map.toString());
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPClientShow");
                    }

                    @Override
                    public void onDPItemClick(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPItemClick map = " + map.toString());
                    }

                    @Override
                    public void onDPLSwipeEnter() {
                        VideoCard14CustomDislikeActivity.log("onDPLSwipeEnter");
                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState pageState) {
                        VideoCard14CustomDislikeActivity.log("onDPPageStateChanged pageState = " + pageState.toString());
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The map is nullable for this event, so it is only appended to the
                        // message when present.
                        if (map == null) {
                            VideoCard14CustomDislikeActivity.log("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                            VideoCard14CustomDislikeActivity.log("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        }
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null result list is skipped; otherwise each returned entry is logged
                        // with its index.
                        if (list == null) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            VideoCard14CustomDislikeActivity.log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                        }
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        VideoCard14CustomDislikeActivity.log("onDPVideoPlay map = " + map.toString());
                    }
                })
                .dislikeListener(this, new DPWidgetVideoCardParams.IDislikeListener() {
                    @Override
                    public void onSelected(String msg) {
                        VideoCard14CustomDislikeActivity.log("dislike msg = " + msg);
                        // Clearing needs the bound container; if the video row has not been bound
                        // yet, there is nothing to remove.
                        if (VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this) == null) {
                            return;
                        }
                        // The card view is removed and the container set to GONE so the row takes
                        // no space; the VideoCardItem itself stays in items.
                        VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this).removeAllViews();
                        VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this).setVisibility(View.GONE);
                    }
                });

        // The result arrives through this callback. onError only logs, leaving the container empty
        // and dpElement unchanged.
        DPHolder.INSTANCE.loadVideoCard(videoCardParams, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {
                VideoCard14CustomDislikeActivity.log("onError code = " + code + ", msg = " + msg);
            }

            @Override
            public void onSuccess(IDPElement element) {
                // Stored first so onDestroy can release the element even when the checks below
                // return before its view is attached.
                VideoCard14CustomDislikeActivity.setDpElement(VideoCard14CustomDislikeActivity.this, element);
                // A null view or an unbound container ends here with nothing attached, while the
                // element stays in dpElement.
                View view = element.getView();
                if (view == null) {
                    return;
                }
                if (VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this) == null) {
                    return;
                }
                // The container is cleared so a repeated load does not stack a second card, and
                // the view is detached from any earlier parent because addView throws for a View
                // that already has one.
                VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this).removeAllViews();
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                VideoCard14CustomDislikeActivity.getCardContainer(VideoCard14CustomDislikeActivity.this).addView(view);
                // reportShow runs only after the view has been added to the container.
                VideoCard14CustomDislikeActivity.getDpElement(VideoCard14CustomDislikeActivity.this).reportShow();
            }
        });
    }


    /**
     * Data is built before the view so the adapter is created over a filled list.
     */
    public final void init() {
        if (initialized) {
            return;
        }
        initData();
        initView();
        initialized = true;
    }

    /**
     * findViewById depends on the layout set in onCreate, so this must run after setContentView.
     */
    public final void initView() {
        recyclerView = this.findViewById(R.id.video_card_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DislikeCardAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_card_style);
        // The listener is registered before isStartSuccess is checked, so a start that completes
        // later still triggers init. If the SDK has already started, init runs now and later
        // events are absorbed by the initialized flag.
        EventBus.getInstance().addListener(mBusListener);
        if (DPSdk.isStartSuccess()) {
            init();

        }
    }

    @Override
    public void onDestroy() {
        // Releases the last loaded element, then unregisters the listener so further
        // SdkStartEvents no longer reach this activity.
        super.onDestroy();
        if (dpElement != null) {
            dpElement.destroy();
        }
        EventBus.getInstance().removeListener(mBusListener);
    }

    /**
     * NormalItem rows map to type 1 and VideoCardItem rows to type 2, each with its own holder and
     * layout.
     */
    public class DislikeCardAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<Object> items;

        public DislikeCardAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Removes position pos from the shared list and notifies the removal. If rows followed it,
         * their positions shift down, so the following rows are rebound to refresh their labels.
         * Example: with 7 rows, remove(3) leaves 6 and refreshes range (3, 3); removing index 6
         * leaves size 6, equal to pos, so no range update is sent.
         */
        public void remove(int pos) {
            VideoCard14CustomDislikeActivity.getItems(VideoCard14CustomDislikeActivity.this).remove(pos);
            this.notifyItemRemoved(pos);
            if (pos != VideoCard14CustomDislikeActivity.getItems(VideoCard14CustomDislikeActivity.this).size()) {
                this.notifyItemRangeChanged(pos,
                        VideoCard14CustomDislikeActivity.getItems(VideoCard14CustomDislikeActivity.this).size() - pos);
            }
        }

        @Override
        public int getItemCount() {
            // An absent list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items != null) {
                Object data = items.get(position);
                if (data instanceof NormalItem) {
                    return 1;
                } else if (data instanceof VideoCardItem) {
                    return 2;
                }
            }
            // Any other object gets the default type 0 from super, which onCreateViewHolder builds
            // as a text row.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DislikeTextHolder) {
                DislikeTextHolder textHolder = ((DislikeTextHolder) holder);
                // The label uses the adapter position, so rows renumber after remove refreshes
                // them.
                textHolder.textView.setText("item " + position);
            } else if (holder instanceof DislikeVideoHolder) {
                // Binding only records the container; the card view is attached later by
                // onSuccess.
                VideoCard14CustomDislikeActivity.setCardContainer(VideoCard14CustomDislikeActivity.this, ((DislikeVideoHolder) holder).container);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each time a type-2 holder is created, a new card load starts. Loading begins before
            // binding sets cardContainer, which is why onSuccess checks the container for null.
            if (viewType == 2) {
                VideoCard14CustomDislikeActivity.triggerLoadVideoCard(VideoCard14CustomDislikeActivity.this);
                View view = LayoutInflater.from(this.context).inflate(R.layout.item_video_card, parent, false);
                return new DislikeVideoHolder(view);
            } else {
                final View view = LayoutInflater.from(this.context).inflate(R.layout.item_normal, parent, false);
                return new DislikeTextHolder(view);
            }
        }

        public class DislikeTextHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public DislikeTextHolder(View view) {
                super(view);
                this.textView = view.findViewById(R.id.item_text);
            }
        }

        /**
         * container is the FrameLayout that receives the card view in onSuccess.
         */
        public class DislikeVideoHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;

            public DislikeVideoHolder(View view) {
                super(view);
                this.container = view.findViewById(R.id.video_card_item);
            }
        }

    }


}
