/*
 * Drives the watch-face picking screen. It shows a horizontal row of faces for the digital or
 * analog watch type, a preview of the four corner shortcuts and a menu of options, all inside a
 * layout shared with other screens whose sections it hides. onCreate wires the views once.
 * onResume rereads preferences each time the screen returns, then either rebuilds the short shown
 * list from the already loaded analogList or digitalList, or, while a list or its selection is
 * still empty, calls loadWatchList to start a main-thread coroutine task. The preference
 * "watch_type_digital" decides which shown list goes into the adapter and which tab and face
 * marker are selected.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import adapters.WatchBackgroundAdapter;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import backpress.BackPressHandler;

import callbacks.BackgroundSelectListener;
import callbacks.LoadAnalogWatchesTask;
import callbacks.LoadDigitalWatchesTask;
import callbacks.SelectWatchClickListener;

import kotlinx.coroutines.BuildersKt;
import com.google.nativetemplates.utils.NativeTemplateCallback;
import com.google.nativetemplates.utils.NativeTemplateUtils;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import listeners.SwitchListener;

import results.ResultHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class WaterfallSelectWatchBGActivity extends WaterfallBaseActivity {

    public static final int defaultIndex;
    /**
     * Set to this in onCreate and handed to BackPressHandler on a back press; it is null before
     * onCreate runs.
     */
    public WaterfallSelectWatchBGActivity context;

    public final ActivityResultLauncher<android.content.Intent> resultLauncher;
    /**
     * The lists actually given to the adapter: the selected face, at most two others, then the
     * string "null". onResume rebuilds each one only when it and its full list already hold
     * entries.
     */
    public final ArrayList<String> analogSelection;
    public final ArrayList<String> digitalSelection;

    public WatchBackgroundAdapter adapter;

    /**
     * Full face lists that onResume reads from; while either is empty, onResume calls
     * loadWatchList for that type instead of building a shown list.
     */
    public final ArrayList<String> analogList = new ArrayList<>();
    public final ArrayList<String> digitalList = new ArrayList<>();

    static {
        defaultIndex = 0;
    }

    public WaterfallSelectWatchBGActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registration happens during construction because AndroidX only accepts
        // registerForActivityResult before the activity is started and throws
        // IllegalStateException after that; results go to a ResultHandler built with code 13 and
        // this activity.
        this.resultLauncher = registerForActivityResult(contract, new ResultHandler(13, this));
        this.analogSelection = new ArrayList<>();
        this.digitalSelection = new ArrayList<>();
    }

    /**
     * Any type other than exactly "Digital", null included, loads the analog faces. Each call
     * makes a fresh scope on the main dispatcher and launches with default start, so the task body
     * is posted to the main thread and runs after the current call, such as onResume, has
     * returned.
     */
    public final void loadWatchList(String type) {
        CoroutineScope scope;
        Function2 block;
        if ("Digital".equals(type)) {
            scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            block = new LoadDigitalWatchesTask(this, null);
        } else {
            scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            block = new LoadAnalogWatchesTask(this, null);
        }
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Of the shared layout, only the select section, its toolbar and the action button are
        // made visible; WaterfallShortcutActivity uses the same binding with the opposite choice.
        setContentView(getBinding().root);
        NativeTemplateUtils.load(this, new NativeTemplateCallback(this, getBinding().nativeContainer, this, 1));
        this.context = this;
        getBinding().shortcutContent.setVisibility(View.GONE);
        getBinding().configContent.setVisibility(View.GONE);
        getBinding().selectContent.setVisibility(View.VISIBLE);
        getBinding().actionButton.setVisibility(View.VISIBLE);
        getBinding().configToolbar.setVisibility(View.GONE);
        getBinding().shortcutToolbar.setVisibility(View.GONE);
        getBinding().selectToolbar.setVisibility(View.VISIBLE);

        // Faces scroll sideways in one row; the adapter is created here once and kept, so onResume
        // only changes its items and selection.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().watchRecycler.setLayoutManager(manager);
        this.adapter = new WatchBackgroundAdapter(this);
        this.adapter.onItemSelected = new BackgroundSelectListener(this);
        getBinding().watchRecycler.setAdapter(this.adapter);

        // All eight controls share one listener class, and the integer codes 0 to 7 are the only
        // thing telling the instances apart, so changing a code changes which action a control
        // triggers.
        getBinding().digitalTab.setOnClickListener(new SelectWatchClickListener(this, 0));
        getBinding().analogTab.setOnClickListener(new SelectWatchClickListener(this, 1));
        getBinding().actionButton.setOnClickListener(new SelectWatchClickListener(this, 2));
        getBinding().shortcutsOption.setOnClickListener(new SelectWatchClickListener(this, 3));
        getBinding().premiumOption.setOnClickListener(new SelectWatchClickListener(this, 4));
        getBinding().rateOption.setOnClickListener(new SelectWatchClickListener(this, 5));
        getBinding().shareOption.setOnClickListener(new SelectWatchClickListener(this, 6));
        getBinding().privacyOption.setOnClickListener(new SelectWatchClickListener(this, 7));

        View formatSwitch;
        int background;
        // The 12/24 hour switch reads "is24Hour", default true, twice: once to pick its background
        // drawable and once for its checked state.
        if (getPrefs().preferences.getBoolean("is24Hour", true)) {
            formatSwitch = getBinding().formatSwitch;
            background = gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R.drawable.format_24;
        } else {
            formatSwitch = getBinding().formatSwitch;
            background = gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R.drawable.format_12;
        }
        formatSwitch.setBackgroundResource(background);
        boolean is24Hour = getPrefs().preferences.getBoolean("is24Hour", true);
        getBinding().formatSwitch.setChecked(is24Hour);
        // The listener is attached only after setChecked, so restoring the saved state does not
        // fire SwitchListener.
        getBinding().formatSwitch.setOnCheckedChangeListener(new SwitchListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the screen scrolls back to the top and re-applies preferences that other
        // screens, such as the shortcut screen, write.
        getBinding().scrollView.setScrollY(0);
        // The premium option is only ever hidden in this class, never shown again, so once a
        // subscription is seen it stays gone for this activity's life.
        if (getPrefs().isSubscribed()) {
            getBinding().premiumOption.setVisibility(View.GONE);
        }
        boolean toggleStatus = getPrefs().preferences.getBoolean("toggle_button_status", false);
        getBinding().watchPreview.setToggleState(toggleStatus);
        // The corner defaults 1, 2, 3 and 4 match the defaults WaterfallShortcutActivity uses for
        // the same keys, so both screens agree before anything is saved; shortcutAction turns each
        // stored value into a preview action.
        int topLeft = getPrefs().preferences.getInt("TOP_LEFT", 1);
        getBinding().watchPreview.setTopLeft(WaterfallBaseActivity.shortcutAction(topLeft));
        int topRight = getPrefs().preferences.getInt("TOP_RIGHT", 2);
        getBinding().watchPreview.setTopRight(WaterfallBaseActivity.shortcutAction(topRight));
        int bottomLeft = getPrefs().preferences.getInt("BOTTOM_LEFT", 3);
        getBinding().watchPreview.setBottomLeft(WaterfallBaseActivity.shortcutAction(bottomLeft));
        int bottomRight = getPrefs().preferences.getInt("BOTTOM_RIGHT", 4);
        getBinding().watchPreview.setBottomRight(WaterfallBaseActivity.shortcutAction(bottomRight));

        WatchBackgroundAdapter adapter = this.adapter;
        if (adapter != null) {
            // The subscription status is copied into the adapter before refresh() is called, so
            // that call sees the current value.
            adapter.subscribed = getPrefs().isSubscribed();
            adapter.refresh();
        }
        boolean isDigital = getPrefs().preferences.getBoolean("watch_type_digital", true);
        // The stored positions are read before the lists are rebuilt, so a face selected elsewhere
        // is shown first and marked selected.
        selectedDigitalPos = getPrefs().preferences.getInt("selected_digital_pos", 0);
        // Both positions index straight into the full lists below, so each must lie between 0 and
        // that list's size minus one, or get() throws IndexOutOfBoundsException.
        selectedAnalogPos = getPrefs().preferences.getInt("selected_analog_pos", 0);

        // Shown list: the selected face first, then up to two others, then a "null" placeholder entry.
        if (analogSelection.size() != 0 && analogList.size() != 0) {
            // On the first resume analogSelection is still empty, since nothing before this fills
            // it, so the else branch runs and loadWatchList is called instead.
            analogSelection.clear();
            // With "Premium" equal to 1, the other faces are taken from the end of analogList
            // backwards and index 0 is never added as an extra. For example, 5 faces with
            // selection 2 give indexes [2, 4, 3] and then "null".
            if (((SharedPreferences) getPrefs().preferences).getInt("Premium", 0) == 1) {
                analogSelection.add(analogList.get(selectedAnalogPos));
                for (int i = analogList.size() - 1; i > 0; i--) {
                    if (i != selectedAnalogPos) {
                        if (analogSelection.size() >= 3) {
                            break;
                        }
                        analogSelection.add(analogList.get(i));
                    }
                }
            } else {
                // Otherwise the others are taken from the front: 5 faces with selection 2 give
                // indexes [2, 0, 1] and then "null". With a single face, either path gives just
                // that face and "null".
                analogSelection.add(analogList.get(selectedAnalogPos));
                int size = analogList.size();
                for (int i = 0; i < size; i++) {
                    if (i != selectedAnalogPos) {
                        if (analogSelection.size() >= 3) {
                            break;
                        }
                        analogSelection.add(analogList.get(i));
                    }
                }
            }
            analogSelection.add("null");
            // Only the type saved in "watch_type_digital", default digital, is put into the
            // adapter; the other list is rebuilt but not shown.
            if (!getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                this.adapter.setItems(analogSelection);
                // The selection is passed as the face string itself, taken from the full list, not
                // as its index in the shown list.
                this.adapter.setSelectedItem(analogList.get(selectedAnalogPos));
            }
        } else {
            loadWatchList("Analog");
        }

        if (digitalSelection.size() != 0 && digitalList.size() != 0) {
            // Built by the same two rules as the analog list above, using digitalList and
            // selectedDigitalPos.
            digitalSelection.clear();
            if (((SharedPreferences) getPrefs().preferences).getInt("Premium", 0) == 1) {
                digitalSelection.add(digitalList.get(selectedDigitalPos));
                for (int i = digitalList.size() - 1; i > 0; i--) {
                    if (i != selectedDigitalPos) {
                        if (digitalSelection.size() >= 3) {
                            break;
                        }
                        digitalSelection.add(digitalList.get(i));
                    }
                }
            } else {
                digitalSelection.add(digitalList.get(selectedDigitalPos));
                int size = digitalList.size();
                for (int i = 0; i < size; i++) {
                    if (i != selectedDigitalPos) {
                        if (digitalSelection.size() >= 3) {
                            break;
                        }
                        digitalSelection.add(digitalList.get(i));
                    }
                }
            }
            digitalSelection.add("null");
            // This is the opposite test to the analog branch, so at most one of the two setItems
            // calls runs on each resume.
            if (getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                this.adapter.setItems(digitalSelection);
                this.adapter.setSelectedItem(digitalList.get(selectedDigitalPos));
            }
        } else {
            loadWatchList("Digital");
        }

        // Only the digital type shows the 12/24 hour switch; the tab selection and the
        // selectdAnalog and selectdDigital markers flip together.
        if (isDigital) {
            getBinding().digitalTab.setSelected(true);
            getBinding().analogTab.setSelected(false);
            getBinding().formatSwitch.setVisibility(View.VISIBLE);
            getBinding().selectdAnalog.setVisibility(View.GONE);
            getBinding().selectdDigital.setVisibility(View.VISIBLE);
        } else {
            getBinding().selectdAnalog.setVisibility(View.VISIBLE);
            getBinding().selectdDigital.setVisibility(View.GONE);
            getBinding().formatSwitch.setVisibility(View.GONE);
            getBinding().digitalTab.setSelected(false);
            getBinding().analogTab.setSelected(true);
        }

        TypedArray array = getResources()
                .obtainTypedArray(gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R.array.complication_icon);
        // Each icon resource id is copied out of the typed array, with 0 for an entry that is not
        // a resource. recycle() then returns the array to the framework, and the array must not be
        // read after that.
        int length = array.length();
        int[] iconIds = new int[length];
        for (int i = 0; i < length; i++) {
            iconIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    @Override
    public final void onBackPressed() {
        // When BackPressHandler does not consume the press, finishAffinity closes this activity
        // and the ones below it in the task that share its affinity. Back therefore does not
        // return to the splash screen, which does not finish itself when it opens this one.
        BackPressHandler handler = BackPressHandler.get(this.context);
        if (!handler.handle(this.context, true)) {
            finishAffinity();
        }
    }
}
