package runners;

import android.os.Handler;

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
                // kind 4: Car_Blur_Screen
                // The painted photo goes back through the second editing screen's field.
                com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen.originalBitmap =
                        com.dordavio.carphotobackgroundedit.Car_Blur_Screen.viewBinding.drawingView.getBitmap();
                handler.post(new app.tasks.TaskRunnable(7, target));
                return;
            case 5:
                // kind 5: BackgroundRemovalTask
                // Segments the shown photo; the foreground (or null) goes to cutBitmap.
                app.editor.BackgroundRemovalTask removalTask = (app.editor.BackgroundRemovalTask) target;
                try {
                    com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer analyzer =
                            com.huawei.hms.mlsdk.MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                                    new com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting.Factory()
                                            .setExact(true)
                                            .setAnalyzerType(com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting.BODY_SEG)
                                            .setScene(com.huawei.hms.mlsdk.imgseg.MLImageSegmentationScene.FOREGROUND_ONLY)
                                            .create());
                    removalTask.screen.segmentationAnalyzer = analyzer;
                    android.util.SparseArray<com.huawei.hms.mlsdk.imgseg.MLImageSegmentation> segments =
                            analyzer.analyseFrame(com.huawei.hms.mlsdk.common.MLFrame.fromBitmap(crop.CropState.originalBitmap));
                    com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen.cutBitmap =
                            segments.size() > 0 ? segments.valueAt(0).getForeground() : null;
                    analyzer.stop();
                } catch (Exception e) {
                    com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen.cutBitmap = null;
                }
                handler.post(new app.tasks.TaskRunnable(8, removalTask));
                return;
            case 6:
                // kind 6: Car_Main_Screen
                // Unpacks the asset archive, then reports back on the main thread.
                com.dordavio.carphotobackgroundedit.Car_Main_Screen mainScreen = (com.dordavio.carphotobackgroundedit.Car_Main_Screen) target;
                mainScreen.extractAssetArchive();
                handler.post(new app.tasks.TaskRunnable(9, mainScreen));
                return;
            default:
                return;
        }
    }
}
