package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Premium screen: buy, restore or enter a promotion code. */
public final class WaterfallSubscribeActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
}
