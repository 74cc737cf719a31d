package runners;

import android.os.Handler;
import android.util.SparseArray;

import app.editor.BackgroundRemovalTask;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationScene;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import crop.CropState;

/**
 * Background work of the screens, run on an executor; kind picks the work, which posts its
 * result back through the handler of the main looper.
 */
public final class TaskRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Handler handler;

    public TaskRunnable(Object target, int kind, Handler handler) {
        this.target = target;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // Car_Blur_Screen: the painted photo goes back through the second editing
                // screen's field.
                Car_SecondEditing_Screen.originalBitmap = Car_Blur_Screen.viewBinding.drawingView.getBitmap();
                handler.post(new app.tasks.TaskRunnable(7, target));
                return;
            case 5:
                // BackgroundRemovalTask: segments the shown photo; the foreground (or null) goes to
                // cutBitmap.
                BackgroundRemovalTask removalTask = (BackgroundRemovalTask) target;
                try {
                    MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                            new MLImageSegmentationSetting.Factory()
                                    .setExact(true)
                                    .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                                    .setScene(MLImageSegmentationScene.FOREGROUND_ONLY)
                                    .create());
                    removalTask.screen.segmentationAnalyzer = analyzer;
                    SparseArray<MLImageSegmentation> segments = analyzer.analyseFrame(MLFrame.fromBitmap(CropState.originalBitmap));
                    Car_FreeHandCut_Screen.cutBitmap = segments.size() > 0 ? segments.valueAt(0).getForeground() : null;
                    analyzer.stop();
                } catch (Exception e) {
                    Car_FreeHandCut_Screen.cutBitmap = null;
                }
                handler.post(new app.tasks.TaskRunnable(8, removalTask));
                return;
            case 6:
                // Car_Main_Screen: unpacks the asset archive, then reports back on the main thread.
                Car_Main_Screen mainScreen = (Car_Main_Screen) target;
                mainScreen.extractAssetArchive();
                handler.post(new app.tasks.TaskRunnable(9, mainScreen));
                return;
            default:
                return;
        }
    }
}
