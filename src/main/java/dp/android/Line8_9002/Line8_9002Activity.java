package dp.android.Line8_9002;

import dp.android.framework.Screen;
import dp.android.framework.impl.AndroidGame;

public class Line8_9002Activity extends AndroidGame {

    /**
     * Every launch begins with LoadingScreen as the first screen.
     */
    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }
}
