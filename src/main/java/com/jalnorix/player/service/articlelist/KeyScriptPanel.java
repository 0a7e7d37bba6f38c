/*
 * Builds the key-script panels that a caller places into a container: the main record panel, a
 * list panel, and a save panel for naming a recording. The list panel has an import mode, which
 * lists saved .rel records, and a copy mode, which is a file browser starting at the storage root.
 * Each build method inflates a new layout into panelView, replacing the previous one, and show
 * displays whatever panelView holds, so a build must come before show. List entries go into the
 * keysprits list on AppContext's shared AppInfo, which KeyscriptAdapter reads, so import mode and
 * copy mode each clear the other's entries. Separate listener classes handle clicks and use this
 * panel's package-private fields and static state.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.adapter.KeyscriptAdapter;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;

import java.io.File;

public class KeyScriptPanel {
    /**
     * Static destination path read by CopyClickListener, shared by every panel instance.
     */
    public static String copyTarget = "";
    /**
     * Set to true by CopyClickListener after each copy attempt, and reset to false whenever
     * initRecordPanel runs.
     */
    public static boolean copyDone = false;
    /**
     * The two values showMode compares against to choose import mode or copy mode.
     */
    public final int mode_script_import = 100;
    public final int mode_script_copy = 101;
    /**
     * Position of the row last tapped in import mode, written by ScriptSelectListener; being
     * static, it survives panel rebuilds and is shared by all instances.
     */
    static int selectedIndex = 0;
    EditText nameInput;
    String copySrc;
    KeyscriptAdapter scriptAdapter;
    Context context;
    Handler handler;
    /**
     * Children of the directory last listed by loadScripts; stays null until loadScripts is given
     * a path that exists.
     */
    File[] files;
    private Button recordBtn;
    private Button listBtn;
    private Button replayBtn;
    private Button cancelBtn;
    private Button importBtn;
    private Button okBtn;
    private Button saveBtn;
    private View panelView;
    private ListView scriptListView;
    private ViewGroup container;

    /**
     * Builds the record panel immediately, but only show puts it on screen.
     */
    public KeyScriptPanel(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.container = container;
        initRecordPanel();
    }

    /**
     * Appends one "up" entry pointing at the parent of path, then one entry per child, to the
     * shared keysprits list without clearing it; showMode clears it first. For a directory holding
     * one file and one folder, three entries are added: up, the file with the file icon, and the
     * folder with the folder icon. Any exception returns false and keeps the entries already
     * added. A path that does not exist returns true and adds nothing.
     */
    final boolean loadScripts(String path) {

        boolean flag = true;
        try {
            File parentFile = new File(path);
            if (parentFile.exists()) {

                files = parentFile.listFiles();

                // first entry leads to the parent directory
                GameInfo upGameInfo = new GameInfo();
                GameInfo.Keysprite upEntry = upGameInfo.new Keysprite();
                upEntry.setFileIco(R.drawable.key_script__folder_up__ico);
                upEntry.setScriptName(context.getString(R.string.key_script_item_text));
                upEntry.setScriptPath(parentFile.getParentFile().getPath());
                AppContext.getInstance().appInfo.getGameInfo().keysprits.add(upEntry);
                // Children keep the order File.listFiles returns, which is not guaranteed to be
                // sorted.
                for (int i = 0; i < files.length; i++) {
                    GameInfo gameInfo = new GameInfo();
                    GameInfo.Keysprite entry = gameInfo.new Keysprite();
                    entry.setScriptName(files[i].getName());
                    entry.setScriptPath(files[i].getPath());
                    if (files[i].isDirectory()) {
                        entry.setFileIco(R.drawable.key_script_folder_ico);
                    } else {
                        entry.setFileIco(R.drawable.key_script_file_ico);
                    }
                    AppContext.getInstance().appInfo.getGameInfo().keysprits.add(entry);
                }
            }
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }



    /**
     * Inflates a new list layout on every call, so no listener from an earlier mode carries over.
     * Cancel starts out wired to ScriptCancelListener, and the ok button has no listener unless a
     * mode branch sets one.
     */
    final void showMode(int showType) {
        panelView = View.inflate(context, R.layout.view_childview_keyscript_listview, null);

        cancelBtn = ((Button) panelView.findViewById(R.id.key_script_btn_cancel));
        cancelBtn.setOnClickListener(new ScriptCancelListener(this));

        okBtn = ((Button) panelView.findViewById(R.id.key_script_btn_ok));

        scriptListView = ((ListView) panelView.findViewById(R.id.keysprite_listview));
        if (showType == mode_script_import) {
                 AppInfo appInfo = loadRecordList();
                scriptAdapter = new KeyscriptAdapter(context,appInfo);
                cancelBtn.setText(context.getString(R.string.key_script_btn_text_del));
                // This replaces the ScriptCancelListener set above, so in import mode the
                // relabelled button runs ScriptDeleteListener.
                cancelBtn.setOnClickListener(new ScriptDeleteListener(this));
                okBtn.setText(context.getString(R.string.key_script_btn_txt_import));
                okBtn.setOnClickListener(new ScriptImportListener(this));
                scriptListView.setOnItemClickListener(new ScriptSelectListener(this));
        } else if (showType == mode_script_copy) {
            okBtn.setText(context.getString(R.string.key_script_btn_txt_copy));
            okBtn.setOnClickListener(new CopyClickListener(this));
            AppContext.getInstance().appInfo.getGameInfo().keysprits.clear();
            loadScripts(FileUtils.getRootPath());
            scriptAdapter = new KeyscriptAdapter(context, AppContext.getInstance().appInfo);
            scriptListView.setOnItemClickListener(new FileBrowserItemClickListener(this));
        }

        scriptListView.removeAllViewsInLayout();
        scriptListView.setAdapter(scriptAdapter);
        // Tells the adapter to re-read the shared entries that were just filled.
        scriptAdapter.notifyDataSetChanged();

    }




    /**
     * Resets copyDone and rebuilds the main record panel. If the records directory cannot be
     * created, it only shows a toast and still builds the panel.
     */
    final void initRecordPanel() {
        copyDone = false;

        if(!ensureScriptDir()){
            Toast.makeText(context, context.getString(R.string.key_script_toast_msg_creation_directory), Toast.LENGTH_SHORT).show();
        }

        panelView = View.inflate(context, R.layout.view_childview_keyscript, null);
        recordBtn = ((Button) panelView.findViewById(R.id.floatview_imgbtn_record));
        recordBtn.setOnClickListener(new RecordClickListener(this));
        replayBtn = (Button) panelView.findViewById(R.id.floatview_imgbtn_replay);
        replayBtn.setOnClickListener(new ReplayClickListener(this));
        listBtn = (Button) panelView.findViewById(R.id.floatview_imgbtn_script_list);
        importBtn = ((Button) panelView.findViewById(R.id.floatview_imgbtn_script_import));
        listBtn.setOnClickListener(new ShowScriptListListener(this));
        importBtn = ((Button) panelView.findViewById(R.id.floatview_imgbtn_script_import));
        importBtn.setOnClickListener(new ShowFileBrowserListener(this));

    }

    /**
     * Rebuilds the shared keysprits list from the .rel files under the records directory, all with
     * the file icon and no "up" entry, then returns the shared AppInfo so the adapter reads that
     * same list.
     */
    final AppInfo loadRecordList() {
        AppContext.getInstance().appInfo.getGameInfo().keysprits.clear();
        java.util.List<File> files = FileUtils.listFiles(new StringBuilder(FileUtils.getRootPath()).append("/records").toString(), new String[]{".rel"});
        for (File file : files) {
            GameInfo gameInfo = new GameInfo();
            GameInfo.Keysprite keysprite = gameInfo.new Keysprite();
            keysprite.setScriptName(file.getName());
            keysprite.setFileIco(R.drawable.key_script_file_ico);
            keysprite.setScriptPath(file.getPath());
            AppContext.getInstance().appInfo.getGameInfo().keysprits.add(keysprite);
        }
        return AppContext.getInstance().appInfo;
    }

    /**
     * Returns true if the records directory already exists, otherwise the result of trying to
     * create it.
     */
    private Boolean ensureScriptDir() {
        if (!FileUtils.fileExists(new StringBuilder(FileUtils.getRootPath()).append("/records").toString())) {
            return FileUtils.ensureDirectory(new StringBuilder(FileUtils.getRootPath()).append("/records").toString());
        }
        return true;
    }
    /**
     * Replaces panelView with the save layout, which appears only after show is called. Cancel is
     * wired to StopRecordingListener, save to SaveScriptListener, and the name field is kept in
     * nameInput.
     */
    public void showSavePanel(){
        panelView = View.inflate(context, R.layout.view_childview_keyscript_save, null);
        cancelBtn = ((Button)panelView.findViewById(R.id.key_script_btn_cancel));
        cancelBtn.setOnClickListener(new StopRecordingListener((this)));
        saveBtn = ((Button)panelView.findViewById(R.id.key_script_btn_ok));
        saveBtn.setText(context.getString(R.string.key_script_btn_txt_save));
        nameInput = ((EditText)panelView.findViewById(R.id.key_script_et_script_name));
        saveBtn.setOnClickListener(new SaveScriptListener(this));
    }
    /**
     * Brings back the record buttons and clears copyDone; like the other builders, it displays
     * nothing until show is called.
     */
    public void reinit(){
        initRecordPanel();
    }

   /**
    * Checks the records directory on every show, so a directory removed after construction is
    * created again before the panel appears.
    */
   public void show(){

       if (!ensureScriptDir()) {
           Toast.makeText(context, context.getString(R.string.key_script_toast_msg_creation_directory), Toast.LENGTH_SHORT).show();
       }
       container.removeAllViews();
       container.addView(panelView);
       panelView.requestFocus();
   }

}
