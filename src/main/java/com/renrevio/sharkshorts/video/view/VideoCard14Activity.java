/*
 * Shows a vertical list of seven rows in which the third row holds a video card and the others are
 * numbered text rows. Setup runs once the SDK has started: directly in onCreate if DPSdk already
 * reports success, or later when the event bus delivers a successful SdkStartEvent. Creating the
 * video row's holder starts the card load through DPHolder. Binding that holder stores its
 * FrameLayout in cardContainer, and the load's onSuccess places the element's view there. The
 * loaded IDPElement is kept in dpElement so onDestroy can release it, and a dislike selection
 * empties and hides the container.
 */
package com.renrevio.sharkshorts.video.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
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

public class VideoCard14Activity extends AppCompatActivity {

    public static final String TAG = VideoCard14Activity.class.getSimpleName();

    /**
     * Looked up in initView, so it stays null until init has run.
     */
    public RecyclerView recyclerView;
    /**
     * Row data shared by reference: the adapter keeps this same list, so removing through getItems
     * changes what getItemCount reports.
     */
    public final List<Object> items = new ArrayList<>();
    public CardAdapter adapter;
    /**
     * FrameLayout of the bound video row. It is null until onBindViewHolder runs for the
     * VideoCardItem row and is overwritten each time that row is bound.
     */
    public FrameLayout cardContainer;
    /**
     * The most recently loaded card element. It is set in onSuccess before any other check and
     * destroyed in onDestroy if non-null.
     */
    public IDPElement dpElement;

    /**
     * Guards init so both onCreate and the bus listener can call it safely; without it, initData
     * would append another seven rows on a second call.
     */
    public boolean initialized = false;
    // Initializes the list once the SDK reports a successful start
    public final EventListener mBusListener = new EventListener() {
        @Override
        public void onBusEvent(AppEvent event) {
            if (event instanceof SdkStartEvent && ((SdkStartEvent) event).success) {
                VideoCard14Activity.runInit(VideoCard14Activity.this);
            }
        }
    };

    public static void runInit(VideoCard14Activity videoCard14Activity) {
        videoCard14Activity.init();
    }

    // Logging is disabled: the message is only converted and discarded
    public static void printLog(String msg) {
        String.valueOf(msg);
    }

    public static void log(String msg) {
        printLog(msg);
    }

    /**
     * Static accessors used by the inner and anonymous classes to read and write the activity's
     * fields; each setter returns the value it stored.
     */
    public static FrameLayout getCardContainer(VideoCard14Activity videoCard14Activity) {
        return videoCard14Activity.cardContainer;
    }

    public static FrameLayout setCardContainer(VideoCard14Activity videoCard14Activity, FrameLayout frameLayout) {
        videoCard14Activity.cardContainer = frameLayout;
        return frameLayout;
    }

    public static IDPElement getDpElement(VideoCard14Activity videoCard14Activity) {
        return videoCard14Activity.dpElement;
    }

    public static IDPElement setDpElement(VideoCard14Activity videoCard14Activity, IDPElement element) {
        videoCard14Activity.dpElement = element;
        return element;
    }

    public static void triggerLoadVideoCard(VideoCard14Activity videoCard14Activity) {
        videoCard14Activity.loadVideoCard();
    }

    /**
     * Returns the field itself, not a copy, as a raw List, so callers that remove from it change
     * the adapter's data directly.
     */
    public static List getItems(VideoCard14Activity videoCard14Activity) {
        return videoCard14Activity.items;
    }

    /**
     * Index 2 is the VideoCardItem and the other six are NormalItem, so the adapter yields view
     * type 2 at position 2 and type 1 at positions 0, 1 and 3 to 6.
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
        // Parameters keep the title visible and attach three listeners. The ad and video card
        // listeners only pass event details to log; the dislike listener is bound to this activity
        // and clears the card row.
        DPWidgetVideoCardParams videoCardParams = DPWidgetVideoCardParams.obtain()
                .hideTitle(false)
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPAdShow map = " + map.toString());
                    }
                })
                .listener(new IDPVideoCardListener() {

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClickShare map = " + map.toString());
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        VideoCard14Activity.log("onDPClientShow");
                    }

                    @Override
                    public void onDPItemClick(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPItemClick map = " + map.toString());
                    }

                    @Override
                    public void onDPLSwipeEnter() {
                        VideoCard14Activity.log("onDPLSwipeEnter");
                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState pageState) {
                        VideoCard14Activity.log("onDPPageStateChanged pageState = " + pageState.toString());
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The map is nullable for this event, so it is only appended to the
                        // message when present.
                        if (map == null) {
                            VideoCard14Activity.log("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                            VideoCard14Activity.log("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        }
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        VideoCard14Activity.log("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null result list is skipped; otherwise each returned entry is logged
                        // with its index.
                        if (list == null) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            VideoCard14Activity.log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                        }
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        VideoCard14Activity.log("onDPVideoPlay map = " + map.toString());
                    }
                })
                .dislikeListener(this, new DPWidgetVideoCardParams.IDislikeListener() {
                    @Override
                    public void onSelected(String msg) {
                        VideoCard14Activity.log("dislike msg = " + msg);
                        // Clearing needs the bound container; if the video row has not been bound
                        // yet, there is nothing to remove.
                        if (VideoCard14Activity.getCardContainer(VideoCard14Activity.this) == null) {
                            return;
                        }
                        // The card view is removed and the container set to GONE so the empty row
                        // takes no space; the VideoCardItem itself stays in items.
                        VideoCard14Activity.getCardContainer(VideoCard14Activity.this).removeAllViews();
                        VideoCard14Activity.getCardContainer(VideoCard14Activity.this).setVisibility(View.GONE);
                    }
                });

        // The load result arrives through this callback. onError only logs, leaving the container
        // empty and dpElement unchanged.
        DPHolder.INSTANCE.loadVideoCard(videoCardParams, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {
                VideoCard14Activity.log("onError code = " + code + ", msg = " + msg);
            }

            @Override
            public void onSuccess(IDPElement element) {
                // Stored first so the element is reachable for destroy even when one of the checks
                // below returns before attaching its view.
                VideoCard14Activity.setDpElement(VideoCard14Activity.this, element);
                // A card that arrives after onDestroy is released here, as onDestroy has passed.
                if (isDestroyed()) {
                    element.destroy();
                    return;
                }
                // A null view or an unbound container ends here without attaching anything, while
                // the element stays in dpElement.
                View view = element.getView();
                if (view == null) {
                    return;
                }
                if (VideoCard14Activity.getCardContainer(VideoCard14Activity.this) == null) {
                    return;
                }
                // The container is cleared so a repeated load does not stack a second card, and
                // the view is detached from any earlier parent because addView throws for a View
                // that already has one.
                VideoCard14Activity.getCardContainer(VideoCard14Activity.this).removeAllViews();
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                VideoCard14Activity.getCardContainer(VideoCard14Activity.this).addView(view);
                // reportShow runs only after the view has actually been added to the container.
                VideoCard14Activity.getDpElement(VideoCard14Activity.this).reportShow();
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
        adapter = new CardAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The listener is registered before isStartSuccess is checked, so a start event arriving
        // later still triggers init. If the SDK has already started, init runs at once and any
        // later event is absorbed by the initialized flag.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_card_style);
        EventBus.getInstance().addListener(mBusListener);
        if (DPSdk.isStartSuccess()) {
            init();

        }
    }

    @Override
    public void onDestroy() {
        // Runs after super.onDestroy, so isDestroyed is already true for any onSuccess that
        // arrives later. A card loaded before this point is released here, and unregistering stops
        // further SdkStartEvents from reaching this activity.
        super.onDestroy();
        if (dpElement != null) {
            dpElement.destroy();
        }
        EventBus.getInstance().removeListener(mBusListener);
    }

    /**
     * NormalItem rows map to type 1 and VideoCardItem rows to type 2, and each type gets its own
     * holder and layout.
     */
    public class CardAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<Object> items;

        public CardAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Removes position pos from the shared list and notifies the removal. If rows followed it,
         * their positions shift down, so they are rebound to refresh their labels. Example: with 7
         * rows, remove(2) leaves 6 and refreshes range (2, 4); removing index 6 leaves size 6,
         * equal to pos, so no range update is sent.
         */
        public void remove(int pos) {
            VideoCard14Activity.getItems(VideoCard14Activity.this).remove(pos);
            this.notifyItemRemoved(pos);
            if (pos != VideoCard14Activity.getItems(VideoCard14Activity.this).size()) {
                this.notifyItemRangeChanged(pos, VideoCard14Activity.getItems(VideoCard14Activity.this).size() - pos);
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
            if (holder instanceof CardTextHolder) {
                CardTextHolder textHolder = ((CardTextHolder) holder);
                // The label uses the adapter position, so rows renumber after remove refreshes
                // them.
                textHolder.textView.setText("item " + position);
            } else if (holder instanceof CardVideoHolder) {
                // Binding only records the container; the card view is attached later by
                // onSuccess, not here.
                VideoCard14Activity.setCardContainer(VideoCard14Activity.this, ((CardVideoHolder) holder).container);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each time a type-2 holder is created, a new card load starts. Loading begins before
            // binding sets cardContainer, which is why onSuccess checks the container for null.
            if (viewType == 2) {
                VideoCard14Activity.triggerLoadVideoCard(VideoCard14Activity.this);
                View view = LayoutInflater.from(this.context).inflate(R.layout.item_video_card, parent, false);
                return new CardVideoHolder(view);
            } else {
                final View view = LayoutInflater.from(this.context).inflate(R.layout.item_normal, parent, false);
                return new CardTextHolder(view);
            }
        }

        public class CardTextHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public CardTextHolder(View view) {
                super(view);
                this.textView = view.findViewById(R.id.item_text);
            }
        }

        /**
         * container is the FrameLayout that receives the card view in onSuccess.
         */
        public class CardVideoHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;

            public CardVideoHolder(View view) {
                super(view);
                this.container = view.findViewById(R.id.video_card_item);
            }
        }

    }

}
