/*
 * Shows a modification or group modification as read-only trees and lets the user move on to the
 * modification editor. onCreate loads the data object under the "UUID" key into _dataObj, which
 * every later step reads by type. For a GroupMod, buildUI shows a common-condition tree and, when
 * the session environment enables it, an effectivity tree built from the group's modifications.
 * Other objects get an effectivity tree parsed from "domain : effectivity" text. Each tree is a
 * Hashtable mapping string keys to CATTreeNodeInfo, wrapped in ModKeyTreeModel and expanded fully.
 * onOK calls unstack and then stacks cfgModEditor with a UUID and a command name, while onCancel
 * only calls unstack.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATKeyTreeModel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTree;
import com.dassault_systemes.catjdialog.CATTreeNodeInfo;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class OpenModController extends LCABaseController
{
    /**
     * Trace category passed to every WSTraceMgr.startMethod call in this class.
     */
    private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.Controller.OpenModController";
    /**
     * Message file name passed to showStatusMessage when onCreate fails.
     */
    private static final String MSG_FILE = "cfgOpenMod";

    public CATDialogBox _dialogBox;
    public CATFrame _mainFrame;
    public CATFrame _condFrame;
    /**
     * Tree that receives the common-condition model, which is filled only for GroupMod objects.
     */
    public CATTree  _condTree;
    public CATFrame _effFrame;
    /**
     * Tree that receives the effectivity model. It is filled for non-group objects, and for
     * GroupMod objects only when R17_COMMON_MOD is TRUE.
     */
    public CATTree  _effTree;

    /**
     * Object being displayed, set in onCreate. buildUI, onOK and the tree-model builders all read
     * its type, so it must be set before any of them run.
     */
    protected ENOVIDataObject _dataObj;
    /**
     * Result of getCommonCondition, reused on later calls instead of querying the relations again.
     * It holds an empty array when the object has no related GroupMod.
     */
    protected ENOVIDataObject[] _condition;

    protected CATKeyTreeModel _condKeyTreeModel;
    protected CATKeyTreeModel _effKeyTreeModel;

    public OpenModController() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::OpenModController");
        trace.endMethod();
    }

    /******************************************************************
     * 創建後の処理
     ******************************************************************/
    public void onCreate(CATDialog iDialog, CATNotification iSource, Object userData) 
    {
        // Order matters here: init runs before getDataObject, and _dataObj must be set before
        // buildUI reads its type. Any exception from these steps, including one from an empty
        // relation array, is caught, logged to the trace and reported as the Msg.displayFailure
        // status message, so it does not propagate to the caller.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onCreate");

        try 
        {
            init(iDialog, iSource, userData);

            _dataObj = getDataObject("UUID");

            buildUI();
        } 
        catch(Exception e) 
        {
            trace.printError("Failed to display the created modification.");
            showStatusMessage(MSG_FILE, "Msg.displayFailure", false);
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /******************************************************************
     * OK ボタン押下時の処理
     ******************************************************************/
    public void onOK(CATDialog iDialog, CATNotification iSource, Object userData) 
    {
        // The editor parameter has the form "UUID=<uuid>;/CommandName=<name>". A GroupMod opens
        // its first related AFLProduct with EditCommonCondition. Any other object uses the
        // controller's own getObjectUUID, not _dataObj's, with EditMod. There is no catch block,
        // so an exception propagates after unstack has already run.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onOK");
        try 
        {
            unstack();
            String sParam = null;

            if(_dataObj.getObjectType().equals("GroupMod"))
            {
                // At least one related AFLProduct is required: an empty array makes pprds[0] throw
                // ArrayIndexOutOfBoundsException. Only the first element is used.
                ENOVIDataObject[] pprds = _dataObj.getRelatedObjects("AFLProduct");
                sParam = new StringBuffer().append("UUID=").append(pprds[0].getObjectUUID()).append(";/").append("CommandName=" + "EditCommonCondition").toString();
            }
            else
            {
                sParam = new StringBuffer().append("UUID=").append(getObjectUUID()).append(";/").append("CommandName=" + "EditMod").toString();
            }
            stack("cfgModEditor", sParam);
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /******************************************************************
     * キャンセルボタン押下時の処理
     ******************************************************************/
    public void onCancel(CATDialog iDialog, CATNotification iSource, Object userData) 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onCancel");
        try 
        {
            unstack();
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /******************************************************************************
     * UIの構成
     ******************************************************************************/
    private void buildUI() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI");
        try 
        {
            // The type test is a case-sensitive exact match on GroupMod; every other type takes
            // the plain modification branch.
            if(_dataObj.getObjectType().equals("GroupMod"))
            {
                buildUICommonCondition();
                // The environment value defaults to FALSE when unset, and only the exact string
                // TRUE adds the effectivity tree. The common-condition tree is always built first.
                String commonMod = _dialogBox.getSession().getEnv().getValue("R17_COMMON_MOD", "FALSE");

                if(commonMod.equals("TRUE"))
                    buildUICommonMod();
            }
            else
                buildUIModification();
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /******************************************************************************
     * UIの構成
     * Common Mod可視化用
     ******************************************************************************/
    private void buildUICommonMod()
    {
        // This runs after buildUICommonCondition, so its title replaces the one set there. The new
        // title is the localized Title label, defaulting to Modification, followed by the object
        // name.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI_Modification");
        try
        {
            _dialogBox.setTitle(_dialogBox.getNLS("Title", "Modification") + " " + _dataObj.getObjectName());
            CATKeyTreeModel effKeyTreeModel = getCommonModEffKeyTreeModel();
            buildTree(_effTree, effKeyTreeModel);
        }
        finally
        {
            trace.endMethod();
        }
    }

    /******************************************************************************
     * UIの構成
     ******************************************************************************/
    private void buildUICommonCondition() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI_commonCondition");
        try 
        {
            // Default title, overwritten below when the first related Ecos object is an ECO.
            _dialogBox.setTitle("Common Condition");

            ENOVIDataObject[] ECOs = _dataObj.getRelatedObjects("Ecos");

            // Only the first Ecos entry is checked. When it is an ECO, the OK button is disabled
            // and the title comes from the GrpModName parameter instead.
            if(ECOs.length > 0 && ECOs[0].getObjectType().equals("ECO"))
            {
                _dialogBox.setOKEnable(false);

                String label = (String) getParameter("GrpModName");
                trace.println("Common Condition Name for ECO=" + label);

                _dialogBox.setTitle(label);
            }

            buildTree(_condTree, getConditionKeyTreeModel());
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /******************************************************************************
     * UIの構成
     ******************************************************************************/
    private void buildUIModification() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI_Modification");
        try 
        {
            // The title is the localized Title label, defaulting to Modification, followed by the
            // object name.
            _dialogBox.setTitle(_dialogBox.getNLS("Title", "Modification") + " " + _dataObj.getObjectName());
            CATKeyTreeModel effKeyTreeModel = getEffKeyTreeModel();
            buildTree(_effTree, effKeyTreeModel);
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /**
     * ツリーを構成する
     */
    private void buildTree(CATTree iTree, CATKeyTreeModel iTreeModel) 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildTree");

        try 
        {
            // The model must be set before expandTreeAll, because that method reads it back from
            // the tree through getKeyModel.
            iTree.setKeyModel(iTreeModel);
            iTree.setDisplayRoot(true);
            expandTreeAll(iTree, iTreeModel.getRootKey());
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /**
     * ツリーモデルを取得する
     * 引数: なし
     * 戻り値: ツリーモデル
     */
    protected CATKeyTreeModel getConditionKeyTreeModel() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::getConditionKeyTreeModel");
        try 
        {
            if(null != _condKeyTreeModel) 
            {
                return _condKeyTreeModel;
            }

            // Example: conditions (Domain Color, Effectivity Red) and (Domain Size, Effectivity L)
            // give a root with children Color0 and Size1. Their single leaf children, Color_eff0
            // and Size_eff1, are labeled Red and L. The localized root label serves as both the
            // root's key and its text.
            ENOVIDataObject[] condition = getCommonCondition();
            Hashtable hash = new Hashtable();
            String domainKeys[] = buildSubTree(condition, hash);
            String rootKey = _dialogBox.getNLS("CommonCondition", "Common Condition");
            hash.put(rootKey, createNodeInfo(rootKey, domainKeys));
            return new ModKeyTreeModel(rootKey, hash);
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /**
     * For a GroupMod, the CommonCondition relation is read from the object itself; otherwise it is
     * read from the object's first related GroupMod. This method never returns null. If the
     * CommonCondition lookup returns null, a fresh empty array is returned but _condition stays
     * null, so the next call queries again.
     */
    protected ENOVIDataObject[] getCommonCondition() 
    {
        if(null != _condition) 
        {
            return _condition;
        }

        // This is set before the lookups so that the early return below leaves an empty array
        // stored for later calls.
        _condition = new ENOVIDataObject[0];
        ENOVIDataObject pFrom = null;

        if(_dataObj.getObjectType().equals("GroupMod"))
        {
            pFrom = _dataObj;
        }
        else 
        {
            ENOVIDataObject[] conds = _dataObj.getRelatedObjects("GroupMod");
            if(null == conds || conds.length <= 0)
                return _condition;
            pFrom  = conds[0];
        }

        if(null != pFrom)
        {
            _condition = pFrom.getRelatedObjects("CommonCondition");
        }

        if(null == _condition)
            return new ENOVIDataObject[0];

        return _condition;
    }

    /**
     * Adds two hash entries per condition: a domain node and a leaf holding the effectivity. It
     * returns the domain keys in input order for the caller's root node. The index suffix keeps
     * keys distinct when conditions share a domain: two Color conditions give Color0/Color_eff0
     * and Color1/Color_eff1. A null or empty array adds nothing and returns an empty array.
     */
    protected String[] buildSubTree(ENOVIDataObject[] iCondition, Hashtable ioHash) 
    {
        if(null == iCondition || iCondition.length == 0) 
        {
            return new String[0];
        }

        String[] subKeys = new String[iCondition.length];
        for(int i = 0; i < iCondition.length; i++) 
        {
            String domain = (String) iCondition[i].getAttrValue("Domain");
            String effectivity = (String) iCondition[i].getAttrValue("Effectivity");

            subKeys[i] = new StringBuffer().append(domain).append(i).toString();
            String effKey = new StringBuffer().append(domain).append("_eff").append(i).toString();

            ioHash.put(subKeys[i], createNodeInfo(domain, new String[]
                {
                    effKey
                }));

            // Null child keys make this node a leaf, which is where expandTreeAll stops recursing.
            ioHash.put(effKey, createNodeInfo(effectivity, null));
        }

        return subKeys;
    }

    /**
     * Uses the same key scheme as the array overload, but reads one "domain : effectivity" pair
     * per line of text. StringTokenizer skips empty tokens, so a leading newline or blank lines
     * add no nodes. A null or empty string returns an empty array.
     */
    protected String[] buildSubTree(String iDomainAndEffectivity, Hashtable ioHash) 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildSubTree");
        try 
        {
            if(null == iDomainAndEffectivity || iDomainAndEffectivity.length() == 0)
                return new String[0];

            StringTokenizer st = new StringTokenizer(iDomainAndEffectivity, "\n");
            String[] lines = new String[st.countTokens()];
            int i = 0;
            while(st.hasMoreTokens()) 
            {
                lines[i++] = st.nextToken();
            }

            String[] subKeys = new String[lines.length];
            for(int j = 0; j < lines.length; j++) 
            {
                // Each line must contain " : ". Without it, indexOf returns -1 and substring(0,
                // -1) throws StringIndexOutOfBoundsException. For "Color : Red", pos is 5, so
                // domain is "Color"; skipping the 3-character separator starts effectivity at
                // index 8, giving "Red".
                int pos = lines[j].indexOf(" : ");
                String domain = lines[j].substring(0, pos);
                String effectivity = lines[j].substring(pos + 3);

                subKeys[j] = new StringBuffer().append(domain).append(j).toString();
                String effKey = new StringBuffer().append(domain).append("_eff").append(j).toString();

                ioHash.put(subKeys[j], createNodeInfo(domain, new String[]{ effKey }));
                ioHash.put(effKey, createNodeInfo(effectivity, null));
            }

            return subKeys;

        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /**
     * 個別のノードを作成する
     * 引数：  ノードのラベルと子ノードのキー(NULLの場合は子なし)
     * 戻り値：ツリーのノードの情報を保持したツリーノードインフォ
     */
    protected CATTreeNodeInfo createNodeInfo(String iNodeLabel, String[] iChildKeys) 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::createNodeInfo");
        try 
        {
            // The label becomes the node text. The child key array, null for leaves, is what
            // expandTreeAll follows to reach the children.
            CATTreeNodeInfo nodeInfo = new CATTreeNodeInfo(true, iNodeLabel);
            nodeInfo.setChildrenKeys(iChildKeys);
            return nodeInfo;
        } 
        finally 
        {
            trace.endMethod();
        }
    }

    /**
     * ツリーモデルを取得する
     * 引数: なし
     * 戻り値: ツリーモデル
     */
    protected CATKeyTreeModel getEffKeyTreeModel() 
    {
        if(null != _effKeyTreeModel) 
        {
            return _effKeyTreeModel;
        }

        // For modifications, the controller's hex UUID is converted to bytes for
        // getModEffAsString. Instance objects instead use the effectivity computed from the data
        // object itself.
        String uuid = getObjectUUID();
        byte[] UID = CfgDataConversion.hexToBytes(uuid);
        String effectivity = "";

        if(_dataObj.getObjectType().equals("PartInstance") || _dataObj.getObjectType().equals("ProductInstance"))
        {
            effectivity = CfgModServices.getComputedEffectivityString(_dataObj);
        }
        else
        {
            effectivity = CfgModServices.getModEffAsString(UID);
        }

        // Only a leading No Effectivity is removed. "No Effectivity\nColor : Red" becomes "\nColor
        // : Red", and the tokenizer then skips the leading newline. Text that is exactly No
        // Effectivity becomes empty, which gives a root with no children.
        String strNo = "No Effectivity";
        int index = effectivity.indexOf(strNo);
        if (index == 0) 
        {
            effectivity = effectivity.substring(strNo.length());
        }

        Hashtable hash = new Hashtable();
        String domainKeys[] = buildSubTree(effectivity, hash);
        // The object name is both the root key and its label.
        String rootKey = _dataObj.getObjectName();
        hash.put(rootKey, createNodeInfo(rootKey, domainKeys));
        return new ModKeyTreeModel(rootKey, hash);
    }

    /**
     * ツリーモデルを取得する  Ver 2
     * 引数: なし
     * 戻り値: ツリーモデル
     */
    protected CATKeyTreeModel getCommonModEffKeyTreeModel() 
    {
        if(null != _effKeyTreeModel) 
        {
            return _effKeyTreeModel;
        }

        String uuid = getObjectUUID();
        byte[] UID = CfgDataConversion.hexToBytes(uuid);
        String effectivity = "";

        try
        {
            if(_dataObj.getObjectType().equals("PartInstance") || _dataObj.getObjectType().equals("ProductInstance"))
            {
                effectivity = CfgModServices.getComputedEffectivityString(_dataObj);
            }
            else if (_dataObj.getObjectType().equals("GroupMod"))
            {
                // The effectivity strings of all related modifications are appended in relation
                // order, with no separator added, and the result is parsed as one text.
                ENOVIDataObject[] mods = _dataObj.getRelatedObjects("Modifications");

                for(int idx =0; idx < mods.length; idx++)
                {
                    byte[] modUID = CfgDataConversion.hexToBytes(mods[idx].getObjectUUID());
                    String effString = CfgModServices.getModEffAsString(modUID);

                    System.out.println(effString);

                    effectivity = effectivity + effString;
                }
            }
            else
            {
                effectivity = CfgModServices.getModEffAsString(UID);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // As in getEffKeyTreeModel, only a prefix at the very start of the combined text is
        // stripped; an occurrence coming from a later modification stays in place.
        String strNo = "No Effectivity";
        int index = effectivity.indexOf(strNo);
        if (index == 0) 
        {
            effectivity = effectivity.substring(strNo.length());
        }

        Hashtable hash = new Hashtable();
        String domainKeys[] = buildSubTree(effectivity, hash);
        String rootKey = _dataObj.getObjectName();
        hash.put(rootKey, createNodeInfo(rootKey, domainKeys));
        return new ModKeyTreeModel(rootKey, hash);
    }


    /**
     * Expands depth-first from iKey: the key itself first, then each child in array order. The
     * walk ends at nodes whose child keys are null, which the builders here set only on
     * effectivity leaves. An empty array, as on a root with no domains, also ends it. The trees
     * built here are at most three levels deep, so recursion stays shallow.
     */
    public void expandTreeAll(CATTree iTree, String iKey) 
    {
        iTree.expandKey(iKey);
        CATKeyTreeModel model = iTree.getKeyModel();
        CATTreeNodeInfo node = model.getNodeInfo(iKey, true);
        String[] children = node.getChildrenKeys();

        if(null == children)
            return;

        for(int i = 0; i < children.length; i++)
        {
            expandTreeAll(iTree, children[i]);
        }
    }

    /**
     * Read-only CATKeyTreeModel over the Hashtable filled by the builders, mapping keys to
     * CATTreeNodeInfo. Children are reached through each node's own child keys, not through the
     * model.
     */
    public class ModKeyTreeModel implements CATKeyTreeModel 
    {
        protected String _rootKey;
        protected Hashtable _hash;

        public ModKeyTreeModel(String iRootLabel, Hashtable iHash) 
        {
            _rootKey = iRootLabel;
            _hash = iHash;
        }

        public String getRootKey() 
        {
            return _rootKey;
        }

        /**
         * The flag is ignored; a key that is not in the Hashtable returns null.
         */
        public CATTreeNodeInfo getNodeInfo(String iKey, boolean iFlag) 
        {
            return (CATTreeNodeInfo) _hash.get(iKey);
        }
    }
}
