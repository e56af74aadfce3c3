/*
 * Lets a user build a modification's effectivities, or edit a group mod's common condition, with
 * one table per configuration domain. onCreate calls initValues, which picks one of three modes
 * from the CommandName parameter and loads the product, the group mod and any existing common
 * condition. buildUI then adds a tab, table and row buttons for each domain, all backed by the
 * single effModel. Values come in either as plain start/end/spec text or, in detailed mode, from
 * date editors, range fields and milestone and spec trees; onAdd checks them and stores a
 * NormalValueIF under the active domain. onOK turns the model back into per-domain effectivity
 * values, sends them to the server and replaces this dialog with the cfgOpenMod command.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.PPRNBregistry.admin.PPRInfoFormatPrefs;
import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.vpm.config.services.CfgMngGroupModif;
import com.dassault_systemes.vpm.config.services.CfgNLSConversionServices;
import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.NlsGroupMod;
import com.dassault_systemes.vpm.idl_interfaces.NlsModification;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;
import com.ds.lcajconfig.lcacfgbase.model.CfgTableModel;
import com.ds.lcajconfig.lcacfgbase.model.CfgTreeModel;
import com.ds.lcajconfig.lcacfgbase.model.SimpleTableModel;
import com.ds.lcajconfig.lcacfgbase.objects.CatagorySpecEff;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;
import com.ds.lcajconfig.lcacfgbase.objects.NVFactory;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.objects.ProgramMileStoneEff;
import com.ds.lcajconfig.lcacfgbase.objects.RegisterNVClasses;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Controller for the editor dialog. buildUI registers onTabActivate, onClearRow, onEditRow and
 * onRowSelected by their method name strings, so renaming any of them breaks those callbacks
 * without a compile error.
 */
public class CfgModEditorController
    extends LCABaseDialogController
{

    /**
     * Widgets read and updated by the handlers below. This class assigns none of them itself
     * except _stmSpec, which buildUI creates.
     */
    public com.dassault_systemes.catjdialog.CATFrame    _frmModEditor;
    public com.dassault_systemes.catjdialog.CATFrame    _frmSimpleEditor;
    public com.dassault_systemes.catjdialog.CATFrame    _frmAdvancedEditor;
    public com.dassault_systemes.catjdialog.CATLabel    _lblName;
    public com.dassault_systemes.catjdialog.CATLabel    _lblCCValue;
    public com.dassault_systemes.catjdialog.CATTextField _tfModName;
    public com.dassault_systemes.catjdialog.CATButton   _btnOK;
    public com.dassault_systemes.catjdialog.CATButton   _btnCancel;
    public com.dassault_systemes.catjdialog.CATTabPage  _domains;
    public com.dassault_systemes.catjdialog.CATCheckBox _cbDetailed;
    public com.dassault_systemes.catjdialog.CATLabel    _lblStart;
    public com.dassault_systemes.catjdialog.CATTextField _tfSpec;
    public com.dassault_systemes.catjdialog.CATLabel    _lblSpec;
    public com.dassault_systemes.catjdialog.CATTextField _tfStart;
    public com.dassault_systemes.catjdialog.CATLabel    _lblEnd;
    public com.dassault_systemes.catjdialog.CATTextField _tfEnd;
    public com.dassault_systemes.catjdialog.CATButton   _btnAdd;
    public com.dassault_systemes.catjdialog.CATButton   _btnClear;
    public com.dassault_systemes.catjdialog.CATWebPartFrame _wpfStart;
    public com.dassault_systemes.catjdialog.CATWebPartFrame _wpfEnd;
    public com.dassault_systemes.catjdialog.CATWebPartFrame _wpfSpecs;
    public com.dassault_systemes.catjdialog.CATFrame    _frmStart;
    public com.dassault_systemes.catjdialog.CATFrame    _frmEnd;
    public com.dassault_systemes.catjdialog.CATFrame    _frmSpecs;
    public com.dassault_systemes.catjdialog.CATLabel    _lblSDate;
    public com.dassault_systemes.catjdialog.CATButton   _btnSSearch;
    public com.dassault_systemes.catjdialog.CATLabel    _lblSRange;
    public com.dassault_systemes.catjdialog.CATTextField _tfSRange;
    public com.dassault_systemes.catjdialog.CATLabel    _lblSMileStone;
    public com.dassault_systemes.catjdialog.CATTextField _tfSMileStone;
    public com.dassault_systemes.catjdialog.CATTree    _trSMileStone;
    public com.dassault_systemes.catjdialog.CATLabel    _lblEDate;
    public com.dassault_systemes.catjdialog.CATButton   _btnEMSSearch;
    public com.dassault_systemes.catjdialog.CATButton   _btnESearch;
    public com.dassault_systemes.catjdialog.CATLabel    _lblERange;
    public com.dassault_systemes.catjdialog.CATTextField _tfERange;
    public com.dassault_systemes.catjdialog.CATLabel    _lblEMileStone;
    public com.dassault_systemes.catjdialog.CATTextField _tfEMileStone;
    public com.dassault_systemes.catjdialog.CATTree     _trEMileStone;
    public com.dassault_systemes.catjdialog.CATTable    _tblSpecs;
    public com.dassault_systemes.catjdialog.CATButton   _btnRemove;
    public com.dassault_systemes.catjdialog.CATTextField _tfSps;
    public com.dassault_systemes.catjdialog.CATTree     _trSps;
    public com.dassault_systemes.catjdialog.CATButton   _btnSpsSearch;
    public com.dassault_systemes.catjdialog.CATTable    _tblSps;
    public SimpleTableModel                             _stmSpec;
    public com.dassault_systemes.catjdialog.CATDateEditor _deStart;
    public com.dassault_systemes.catjdialog.CATDateEditor _deEnd;
    private static final String                         MSG_FILE = "cfgModEditor";
    private static final String                         TRACE_NAME = "LCAJConfig.LCACfgCmds.Controller.CfgModEditorController";
    /**
     * Stays 0 when initValues does not recognise the CommandName. In that case buildUI loads no
     * mode-specific data and onOK only reports an unknown command.
     */
    private int                                         mode = 0;
    /**
     * Set for EditCommonCondition. In this mode a domain may hold at most one value, each value
     * may carry only one spec, the model is preloaded with the existing conditions, and onOK saves
     * through editGroupMod with "updategm".
     */
    private static final int                            CCOND_EDIT_MODE = 1;
    /**
     * Set for CreateModForAFLProduct and CreateModForAFLProductView. onOK creates a new
     * modification from the name field and all domain values.
     */
    private static final int                            MOD_CREATE_MODE = 2;
    /**
     * Set for EditMod and EditCommonMod. The name field is shown read-only and onOK saves through
     * editGroupMod with "updatemod".
     */
    private static final int                            MOD_EDIT_MODE = 3;
    /**
     * Created on the first start-side milestone search and bound to _trSMileStone once. Later
     * searches reuse it after removing the old nodes.
     */
    private CfgTreeModel                                _startMileStoneTreeModel = null;
    private CfgTreeModel                                _endMileStoneTreeModel = null;
    /**
     * Created lazily by searchSpecs in the same way as the milestone models, and bound to _trSps.
     */
    private CfgTreeModel                                _specTreeModel = null;
    /**
     * One table per entry of domains, at the same index. The table at index i sits on the tab
     * named "domain" followed by i, which is the name getActiveTableIndex parses.
     */
    private CATTable                                    effTables[];
    /**
     * The single model behind every domain table. Its current domain is set to the active tab's
     * domain when the UI is built and again on each tab activation.
     */
    private CfgTableModel                               effModel;
    /**
     * The Clear Row button for each domain, indexed like domains. onRowSelected enables or
     * disables it for the active tab.
     */
    private CATButton                                   btnClearRow[];
    /**
     * The Edit Row button for each domain, indexed like domains. It is disabled while detailed
     * mode is on and for rows whose spec carries the " ! " marker.
     */
    private CATButton                                   btnEdit[];
    /**
     * Key of the table row being edited. onEditRow and onRowSelected set it, onAdd uses it to
     * replace that row when saving, and onClear or a successful save resets it to null.
     */
    private String                                      strEditRow = null;
    /**
     * True from onEditRow until a save in onAdd or a cancel in onClear. While true, the Add and
     * Clear buttons read Save and Cancel and the detailed checkbox is disabled.
     */
    private boolean                                     isInEditMode = false;
    /**
     * Mirrors the unchecked state of _cbDetailed. It decides whether onAdd reads the three plain
     * text fields or the detailed date, range, milestone and spec inputs.
     */
    private boolean                                     isInSimpleMode = true;
    /**
     * Domain names from getListOfDomains, filled once by buildUI. Index i is the tab "domain"+i,
     * the table effTables[i] and the buttons at the same index.
     */
    private String                                      domains[];
    private byte                                        cvUuid[] = null;
    /**
     * Holds the group mod UUID in create and common-condition modes and for EditMod. For
     * EditCommonMod it holds the first modification's UUID. initValues passes it to getCondition,
     * and onOK and validateCommonCondition refuse to go on while it is null.
     */
    private byte                                        gmUuid[] = null;
    /**
     * Group mod name used by onOK's common-condition save and in the reopen parameter. If it is
     * missing at save time, onOK looks it up again.
     */
    private String                                      gmName = null;
    /**
     * Product or product-view data object. Its UUID scopes the milestone and spec searches and the
     * value validation in onAdd, and in create mode it is the product the new modification is made
     * for.
     */
    private ENOVIDataObject                             aflProdObj = null;
    /**
     * The common condition of the active domain, or null when that domain has none. It controls
     * which inputs setFieldsForCommonCondition enables and what processCCwithNV compares new specs
     * against.
     */
    private NormalValueIF                               nvifForCC = null;
    /**
     * Common condition values for all domains as loaded by initValues, or null when getCondition
     * returned none. The domain of each entry selects which tab it applies to.
     */
    private NormalValueIF                               nvifs[] = null;
    /**
     * Base-object form of the first group mod of the product view. It is set only in create and
     * common-condition modes and is converted by getGroupMod.
     */
    private BaseObject                                  _groupMod = null;

    public CfgModEditorController()
    {
    }

    /**
     * The order of steps matters. The base controller is set up first. initValues must run before
     * buildUI, because buildUI reads mode and nvifs, which initValues sets.
     */
    public void onCreate(CATDialog dialog, CATNotification notification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onCreate");
        try
        {
            super.onCreate(dialog, notification, data);
            // The new instance is discarded, so only the constructor's side effect is used here.
            new RegisterNVClasses();
            initValues();
            buildUI();
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Fills the start or end milestone tree from a server search scoped to the product. The side
     * is chosen from the name of the sending dialog, "btnSSearch" or "btnESearch". With any other
     * sender, treeSide stays null, the comparison below throws, and the catch shows the
     * search-failure message.
     */
    public void searchMileStones(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::searchMileStones");
        try
        {
            ENOVILogonToken enovilogontoken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession());
            byte productUuid[] = CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID());
            String pattern = "";
            String treeSide = null;
            if(catdialog.getName().equals("btnSSearch"))
            {
                pattern = _tfSMileStone.getText().trim();
                treeSide = "start";
            } else
            if(catdialog.getName().equals("btnESearch"))
            {
                pattern = _tfEMileStone.getText().trim();
                treeSide = "end";
            }
            // An empty pattern matches everything; '*' wildcards become '%'
            if(pattern.equals(""))
                pattern = "%";
            // Example of the wildcard rewrite: a typed pattern "M1*" is sent as "M1%", and an
            // empty field is sent as "%".
            pattern = pattern.replace('*', '%');
            String milestoneNames[] = CfgModServices.getMilestones(enovilogontoken, productUuid, pattern, 2);
            // The returned names are converted into milestone effectivity objects so they can be
            // added as tree nodes.
            ProgramMileStoneEff milestones[] = CfgDataConversion.convertMilestones(milestoneNames);
            if(treeSide.equals("start"))
            {
                if(_startMileStoneTreeModel == null)
                {
                    _startMileStoneTreeModel = new CfgTreeModel("Program Milestone (Start)");
                    _trSMileStone.setKeyPathModel(_startMileStoneTreeModel);
                }
                // Old nodes are removed first, so each search replaces the tree's contents instead
                // of adding to them.
                _startMileStoneTreeModel.removeCfgNodes();
                _startMileStoneTreeModel.addCfgNodes(milestones);
            } else
            if(treeSide.equals("end"))
            {
                if(_endMileStoneTreeModel == null)
                {
                    _endMileStoneTreeModel = new CfgTreeModel("Program Milestone (End)");
                    _trEMileStone.setKeyPathModel(_endMileStoneTreeModel);
                }
                _endMileStoneTreeModel.removeCfgNodes();
                _endMileStoneTreeModel.addCfgNodes(milestones);
            }
        }
        catch(Exception exception)
        {
            wstrace.printError((new StringBuffer()).append("Failed to search for the milestones.").append(exception).toString());
            showStatusMessage("cfgModEditor", "Msg.msSearchFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * The Clear button doubles as Cancel during a row edit. In edit state it restores the button
     * titles, drops the edited row key, re-enables the checkbox and reapplies the simple or
     * detailed layout. It then always empties every input field and the spec list. The table row
     * itself is left untouched.
     */
    public void onClear(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onClear");
        try
        {
            if(isInEditMode)
            {
                _btnAdd.setTitle(getStringValue("add", "Add"));
                _btnClear.setTitle(getStringValue("clear", "Clear"));
                strEditRow = null;
                isInEditMode = false;
                _cbDetailed.setEnable(true);
                onStateChanged(catdialog, catnotification, data);
            }
            clearTextFields();
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Deletes the single selected row of the active domain's table from the shared model. Nothing
     * happens when no row or more than one row is selected.
     */
    public void onClearRow(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onClearRow");
        try
        {
            String selectedKeys[] = effTables[getActiveTableIndex()].getSelectedKeys();
            if(selectedKeys != null && selectedKeys.length == 1)
                effModel.deleteNV(selectedKeys[0]);
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Starts editing the selected row. The Add and Clear buttons are retitled Save and Cancel, and
     * the checkbox is disabled so the input mode cannot change in mid-edit. setValuesToEdit only
     * fills the plain text fields, which is why Edit Row is disabled in detailed mode.
     */
    public void onEditRow(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onEditRow");
        try
        {
            if(effModel == null || effTables == null)
                return;
            String selectedKeys[] = effTables[getActiveTableIndex()].getSelectedKeys();
            if(selectedKeys != null && selectedKeys.length == 1)
            {
                strEditRow = selectedKeys[0];
                isInEditMode = true;
                _btnAdd.setTitle(getStringValue("save", "Save"));
                _btnClear.setTitle(getStringValue("cancel", "Cancel"));
                NormalValueIF normalvalueif = effModel.getSelectedNV(selectedKeys[0]);
                setValuesToEdit(normalvalueif);
                _cbDetailed.setEnable(false);
            }
            // In common-condition mode the three plain text fields are enabled even when no single
            // row was selected.
            if(mode == CCOND_EDIT_MODE)
            {
                _tfStart.setEnable(true);
                _tfEnd.setEnable(true);
                _tfSpec.setEnable(true);
            }
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Fills the spec tree with category specifications of the product that match the search field.
     * The field uses the same empty-to-"%" and '*'-to-'%' rule as the milestone search.
     */
    public void searchSpecs(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::searchSpecs");
        try
        {
            ENOVILogonToken enovilogontoken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession());
            byte productUuid[] = CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID());
            String pattern = _tfSps.getText().trim();
            if(pattern.equals(""))
                pattern = "%";
            pattern = pattern.replace('*', '%');
            String specNames[] = CfgModServices.getSpecifications(enovilogontoken, productUuid, pattern);
            CatagorySpecEff specs[] = CfgDataConversion.convertSpecs(specNames);
            // The tree model is built only once with a localised root title. Later searches just
            // replace its nodes.
            if(_specTreeModel == null)
            {
                String rootTitle = getStringValue("CategorySpecification", "Category Specification");
                _specTreeModel = new CfgTreeModel("Category Specification", rootTitle, null);
                _trSps.setKeyPathModel(_specTreeModel);
            }
            _specTreeModel.removeCfgNodes();
            _specTreeModel.addCfgNodes(specs);
        }
        catch(Exception exception)
        {
            wstrace.printError((new StringBuffer()).append("Failed to search for the specifications.").append(exception).toString());
            showStatusMessage("cfgModEditor", "Msg.spSearchFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Removes the one selected row from the detailed-mode spec list. Nothing happens when zero or
     * several rows are selected.
     */
    public void removeSpecs(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::removeSpecs");
        try
        {
            String selectedKeys[] = _tblSps.getSelectedKeys();
            if(selectedKeys != null && selectedKeys.length == 1)
                _stmSpec.deleteRow(selectedKeys[0]);
        }
        catch(Exception exception)
        {
            wstrace.printError((new StringBuffer()).append("Failed to remove specifications.").append(exception).toString());
            showStatusMessage("cfgModEditor", "Msg.spRemoveFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Closes this dialog through unstack without sending anything to the server.
     */
    public void onCancel(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onCancel");
        try
        {
            unstack();
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    public void onClose(CATDialog catdialog, CATNotification catnotification, Object data)
    {
    }

    /**
     * Turns the current inputs into one NormalValueIF for the active domain. It either replaces
     * the row being edited or adds the value to the model. Every failure stops the method before
     * the model is changed, and the inputs are cleared only after a success.
     */
    public void onAdd(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onAdd");
        try
        {
            String startValue = "";
            String endValue = "";
            String specValue = "";
            NVFactory nvfactory = new NVFactory();
            boolean canAddCondition = true;
            // In common-condition mode a domain may hold only one value. checkNormalValuesLength
            // returns false when the active domain already has one, and the add is then refused,
            // except while an existing row is being edited and saved.
            if(mode == CCOND_EDIT_MODE)
            {
                XEffectivityValues effValues[] = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                canAddCondition = checkNormalValuesLength(effValues);
                if(!isInEditMode && !canAddCondition)
                {
                    wstrace.printError("Cannot have more than one Common Condition in one domain.");
                    showStatusMessage("cfgModEditor", "Msg.CcNoFailure", false);
                    return;
                }
            }
            // Detailed mode. When at least one spec is listed, a date may not be combined with a
            // range or a milestone, and a range may not be combined with a milestone, checked
            // across both sides. For example, a start date plus an end range is rejected. The
            // exception thrown here is caught by the general catch below, which shows the
            // add-failure message.
            if(!isInSimpleMode)
            {
                if(_stmSpec.getData() != null && _stmSpec.getData().size() > 0)
                {
                    if((null != _deStart.getDate() || null != _deEnd.getDate()) && (null != _tfSRange.getText() && _tfSRange.getText().length() > 0 || null != _tfERange.getText() && _tfERange.getText().length() > 0))
                    {
                        System.out.println("Invalid combination Cannot have Spec, Date, Range");
                        showStatusMessage("cfgModEditor", "Msg.invalidEffFailure", false);
                        throw new Exception("Invalid combination, Cannot have Spec, Date, Range");
                    }
                    if((null != _tfSRange.getText() && _tfSRange.getText().length() > 0 || null != _tfERange.getText() && _tfERange.getText().length() > 0) && (null != _tfSMileStone.getText() && _tfSMileStone.getText().length() > 0 || null != _tfEMileStone.getText() && _tfEMileStone.getText().length() > 0))
                    {
                        System.out.println("Invalid combination Cannot have Spec + Range, Milestone");
                        showStatusMessage("cfgModEditor", "Msg.invalidEffFailure", false);
                        throw new Exception("Invalid combination, Cannot have Spec + Range, Milestone");
                    }
                    if((null != _deStart.getDate() || null != _deEnd.getDate()) && (null != _tfSMileStone.getText() && _tfSMileStone.getText().length() > 0 || null != _tfEMileStone.getText() && _tfEMileStone.getText().length() > 0))
                    {
                        System.out.println("Invalid combination Cannot have Spec, Date, Milestone");
                        showStatusMessage("cfgModEditor", "Msg.invalidEffFailure", false);
                        throw new Exception("Invalid combination, Cannot have Spec, Date, Milestone");
                    }
                }
                // Each side must use only one of date, range or milestone. If two are filled on
                // one side, the helper returns null. That null start or end value then reaches
                // getNV below.
                startValue = getValueAndCheckForExclusivity(_deStart.getDate() == null? "" : _deStart.getDate().toString(), _tfSRange.getText(), _tfSMileStone.getText());
                endValue = getValueAndCheckForExclusivity(_deEnd.getDate() == null? "" : _deEnd.getDate().toString(), _tfERange.getText(), _tfEMileStone.getText());
                Vector specRows = _stmSpec.getData();
                specValue = "";
                // Spec rows are joined with commas, so rows "A|x" and "B|y" give "A|x,B|y". In
                // common-condition mode a row at index 1 or later aborts the add with a message.
                for(int i = 0; i < specRows.size(); i++)
                {
                    Vector row = (Vector)specRows.elementAt(i);
                    if(row == null || row.size() <= 0)
                        continue;
                    String spec = (String)row.elementAt(0);
                    if(i > 0)
                        if(mode == CCOND_EDIT_MODE)
                        {
                            wstrace.printError("Common condition can not have more than one specification.");
                            showStatusMessage("cfgModEditor", "Msg.spsCcFailure", false);
                            return;
                        } else
                        {
                            specValue = (new StringBuffer()).append(specValue).append(",").toString();
                        }
                    specValue = (new StringBuffer()).append(specValue).append(spec).toString();
                }

            } else
            {
                // Simple mode takes the three fields as typed. A common condition may not list
                // several specs, so a comma in the spec text is refused.
                startValue = _tfStart.getText();
                endValue = _tfEnd.getText();
                specValue = _tfSpec.getText();
                if(mode == CCOND_EDIT_MODE && specValue.trim().indexOf(",") != -1)
                {
                    wstrace.printError("Common condition can not have more than one specification.");
                    showStatusMessage("cfgModEditor", "Msg.spsCcFailure", false);
                    return;
                }
            }
            // The three strings are packed into an array for the check methods and read back from
            // it afterwards.
            String values[] = {
                startValue, endValue, specValue
            };
            // A common condition is checked against every modification's values in the active
            // domain. Any other value is checked against the active domain's common condition
            // spec. Either check throws InvalidEffectivityException on a conflict.
            if(mode == CCOND_EDIT_MODE)
            {
                validateCommonCondition(values);
            } else
            {
                processCCwithNV(values);
            }
            startValue = values[0];
            endValue = values[1];
            specValue = values[2];
            if(startValue == null)
                wstrace.println("Start value of the effectivity expression is null.");
            // The factory picks a NormalValueIF type from the start, end and spec strings. A null
            // result means the strings could not be classified, and the thrown exception ends in
            // the add-failure message.
            NormalValueIF normalvalueif = nvfactory.getNV(startValue, endValue, specValue);
            if(normalvalueif == null)
            {
                wstrace.println("Couldn't able to obtain a NormalValue and its type");
                throw new Exception("Couldn't able to understand the NormalValue type");
            }
            // Only when the local validity check returns false is the value passed to the
            // server-side validation. Its return value is not used, so only an exception from it
            // stops the add.
            if(!normalvalueif.checkValidity(LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()), CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID())))
                CfgModServices.validateNormalValue(normalvalueif.createNormalValue(), aflProdObj);
            // The value is tagged with the active tab's domain so that the model files it under
            // that domain.
            normalvalueif.setDomain(getActiveDomain());
            // When saving an edited row, the value replaces the row keyed by strEditRow, and the
            // edit state is reset the same way onClear resets it. Otherwise the value goes to
            // setData as a one-element array.
            if(isInEditMode)
            {
                _btnAdd.setTitle(getStringValue("add", "Add"));
                _btnClear.setTitle(getStringValue("clear", "Clear"));
                effModel.setSelectedNV(strEditRow, normalvalueif);
                isInEditMode = false;
                strEditRow = null;
                _cbDetailed.setEnable(true);
                onStateChanged(catdialog, catnotification, data);
            } else
            {
                NormalValueIF normalValues[] = {
                    normalvalueif
                };
                effModel.setData(normalValues);
            }
            clearTextFields();
        }
        catch(InvalidEffectivityException invalideffectivityexception)
        {
            wstrace.printError("Effectivities entered are not valid.  Please check again.");
            showStatusMessage("cfgModEditor", "Msg.invalidEffFailure", false);
        }
        catch(Exception exception)
        {
            wstrace.printError("Failed to add effectivity to the table.");
            showStatusMessage("cfgModEditor", "Msg.addEffFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Saves according to mode and, on success, replaces this dialog with cfgOpenMod for the saved
     * object. ENOVGeneralException failures show the save-failure message and all other exceptions
     * show the action-failure message. On any failure the dialog stays open.
     */
    public void onOK(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onOK");
        try
        {
            if(mode == MOD_CREATE_MODE)
            {
                // Create mode. The values of every domain are converted, and the modification is
                // created for the product with the name typed by the user.
                XEffectivityValues effValues[] = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                byte newModUuid[] = CfgModServices.createModification(_tfModName.getText(), CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID()), effValues, "create");
                if(newModUuid != null)
                {
                    String modUuid = CfgDataConversion.byteArrayToString(newModUuid);
                    if(modUuid != null && !modUuid.equals(""))
                    {
                        // The reopen parameter has the form "UUID=" followed by the new
                        // modification's UUID string.
                        unstack();
                        stack("cfgOpenMod", (new StringBuffer()).append("UUID=").append(modUuid).toString());
                    } else
                    {
                        wstrace.printError("Failed to obtain the new mod UUID.");
                        showStatusMessage("cfgModEditor", "Msg.gmUpdateFailure", false);
                        unstack();
                        stack("cfgOpenMod", (new StringBuffer()).append("UUID=").append(modUuid).toString());
                    }
                } else
                {
                    wstrace.printError("Failed to create a modification.");
                    showStatusMessage("cfgModEditor", "Msg.modCreationFailure", false);
                }
            } else
            if(mode == MOD_EDIT_MODE)
            {
                // Edit mode. For EditCommonMod the UUID object is a product, and the edited
                // modification is the first one under its first group mod, as in initValues and
                // buildUI. For EditMod the UUID object is the modification itself.
                String commandName = (String)getParameter("CommandName");
                String modUuid = null;
                ENOVIDataObject enovidataobject = getDataObject("UUID");
                modUuid = getObjectUUID();
                if(commandName.equals("EditCommonMod"))
                {
                    ENOVIDataObject modifications[] = enovidataobject.getRelatedObjects("GroupMod")[0].getRelatedObjects("Modifications");
                    enovidataobject = modifications[0];
                    modUuid = modifications[0].getObjectUUID();
                }
                if(modUuid == null || modUuid.length() < 1)
                {
                    wstrace.printError("Failed to edit the modification.");
                    showStatusMessage("cfgModEditor", "Msg.modEditFailure", false);
                } else
                {
                    String modName = enovidataobject.getObjectName();
                    XEffectivityValues effValues[] = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                    // Any " ! " markers on specs are stripped, and those values are flagged,
                    // before the values are sent.
                    setOriginalSpecName(effValues);
                    byte editedUuid[] = CfgModServices.editGroupMod(modName, CfgDataConversion.hexToBytes(modUuid), effValues, "updatemod");
                    if(editedUuid != null)
                    {
                        // After a successful edit, the cached object is refreshed and listeners
                        // are notified before the dialog is replaced.
                        sendUpdateNotification();
                        String editedUuidStr = CfgDataConversion.byteArrayToString(editedUuid);
                        unstack();
                        stack("cfgOpenMod", (new StringBuffer()).append("UUID=").append(editedUuidStr).toString());
                    } else
                    {
                        wstrace.printError("Failed to edit the modification.");
                        showStatusMessage("cfgModEditor", "Msg.modEditFailure", false);
                    }
                }
            } else
            if(mode == CCOND_EDIT_MODE)
            {
                // Common-condition mode needs a group mod UUID. A null UUID throws, and the
                // general catch reports the action failure.
                if(gmUuid == null)
                    throw new Exception("GroupMod UUID is null");
                XEffectivityValues effValues[];
                // When the name is missing, the group mod is resolved from the UUID object. If
                // that object is not itself a "GroupMod", getGroupMod looks it up.
                if(gmName == null || gmName.length() < 1 || gmUuid == null || gmUuid.length < 1)
                {
                    ENOVIDataObject dataObject = getDataObject("UUID");
                    ENOVIDataObject groupModObj = null;
                    if(!dataObject.getObjectType().equals("GroupMod"))
                        groupModObj = CfgModServices.getGroupMod(dataObject);
                    else
                        groupModObj = dataObject;
                    gmUuid = CfgDataConversion.hexToBytes(groupModObj.getObjectUUID());
                    gmName = groupModObj.getObjectName();
                }
                effValues = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                setOriginalSpecName(effValues);
                // The new conditions are saved with "updategm". The reopen parameter also carries
                // the name, so a UUID "0A1B" and a name "GM1" give "UUID=0A1B;/GrpModName=GM1".
                if(effValues.length > 0)
                {
                    byte updatedUuid[] = CfgModServices.editGroupMod(gmName, gmUuid, effValues, "updategm");
                    if(updatedUuid != null)
                    {
                        String openParameter = CfgDataConversion.byteArrayToString(updatedUuid);
                        openParameter = (new StringBuffer()).append("UUID=").append(openParameter).append(";/GrpModName=").append(gmName).toString();
                        unstack();
                        stack("cfgOpenMod", openParameter);
                    } else
                    {
                        wstrace.printError("Failed to update the group mod.");
                        showStatusMessage("cfgModEditor", "Msg.gmUpdateFailure", false);
                    }
                } else
                {
                    // When the conversion gives an empty array, the label is reset and the group
                    // mod built by getGroupMod is sent through updateGM. The returned status is
                    // only printed, and the dialog closes whatever its value.
                    _lblCCValue.setTitle("--------");
                    NlsGroupMod nlsgroupmod = getGroupMod();
                    wstrace.println("Updating GroupMod");
                    int status = CfgMngGroupModif.updateGM(nlsgroupmod);
                    System.out.println((new StringBuffer()).append("QRT :: Status of updateGM = ").append(status).toString());
                    wstrace.println("Updating GroupMod : OK");
                    unstack();
                }
            } else
            {
                wstrace.printError("Command not understood.");
                showStatusMessage("cfgModEditor", "Msg.commandNotKnown", false);
            }
        }
        catch(ENOVGeneralException enovgeneralexception)
        {
            wstrace.printError("Failed to retrieve or save the data.");
            showStatusMessage("cfgModEditor", "Msg.saveFailure", false);
        }
        catch(Exception exception)
        {
            wstrace.printError("Failed to complete the requested action.");
            showStatusMessage("cfgModEditor", "Msg.actionFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    public void addMod(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onCancel");
        wstrace.endMethod();
    }

    /**
     * Keeps isInSimpleMode in step with the checkbox. Per-domain Edit Row buttons are disabled in
     * detailed mode because setValuesToEdit can only fill the simple fields. The layout and the
     * common-condition field states are then reapplied.
     */
    public void onStateChanged(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onStateChanged");
        try
        {
            if(_cbDetailed.getState())
            {
                isInSimpleMode = false;
                for(int i = 0; i < domains.length; i++)
                    btnEdit[i].setEnable(false);

            } else
            {
                isInSimpleMode = true;
                for(int j = 0; j < domains.length; j++)
                    btnEdit[j].setEnable(true);

            }
            checkIfAdvancedEditorBeDisplayed();
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * On a tab switch, the model's current domain is changed and the common condition of the new
     * domain is looked up. Domain names are compared without regard to case. When the domain has
     * no condition, nvifForCC is reset so the previous tab's condition does not carry over. For
     * example, with conditions only for domain "a", activating tab "B" shows "--------".
     */
    public void onTabActivate(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onTabActivated");
        try
        {
            effModel.setCurrentDomain(getActiveDomain());
            if(nvifs != null && nvifs.length > 0 && nvifs[0] != null)
            {
                boolean found = false;
                for(int i = 0; i < nvifs.length; i++)
                    if(domains[getActiveTableIndex()].equalsIgnoreCase(nvifs[i].getDomain()))
                    {
                        nvifForCC = nvifs[i];
                        found = true;
                        break;
                    }

                if(false == found && null != nvifForCC)
                    nvifForCC = null;
                setFieldsForCommonCondition();
                String ccTitle = "";
                if(null != nvifForCC)
                    ccTitle = nvifForCC.displayString();
                else
                    ccTitle = "--------";
                _lblCCValue.setTitle(ccTitle);
            }
            return;
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Copies a three-element key path of the start milestone tree into the start milestone field
     * as "second.third". For example, the path ["r","P1","M2"] becomes "P1.M2". Paths of any other
     * length are ignored.
     */
    public void onSMSTreeSelect(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onSMSTreeSelect");
        try
        {
            String keyPath[] = _trSMileStone.getSelectedKeyPath();
            if(keyPath != null && keyPath.length == 3)
                _tfSMileStone.setText((new StringBuffer()).append(keyPath[1]).append(".").append(keyPath[2]).toString());
            return;
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Does the same for the end milestone tree and field.
     */
    public void onEMSTreeSelect(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onEMSTreeSelect");
        try
        {
            String keyPath[] = _trEMileStone.getSelectedKeyPath();
            if(keyPath != null && keyPath.length == 3)
                _tfEMileStone.setText((new StringBuffer()).append(keyPath[1]).append(".").append(keyPath[2]).toString());
            return;
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Adds the selected spec to the detailed spec list as "category|spec" when the key path has
     * three elements. A path [r,"Color","Red"] adds "Color|Red". Nothing is added if the list
     * already holds either "Red" or "Color|Red".
     */
    public void onSpecTreeSelect(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onSpecTreeSelect");
        try
        {
            String keyPath[] = _trSps.getSelectedKeyPath();
            if(keyPath != null && keyPath.length == 3)
            {
                Vector specRows = _stmSpec.getData();
                for(int i = 0; i < specRows.size(); i++)
                {
                    Vector row = (Vector)specRows.elementAt(i);
                    if(row == null || row.size() <= 0)
                        continue;
                    String spec = (String)row.elementAt(0);
                    if(spec.equals(keyPath[2]))
                        return;
                    if(spec.equals((new StringBuffer()).append(keyPath[1]).append("|").append(keyPath[2]).toString()))
                        return;
                }

                _stmSpec.refreshContent();
                Vector newRow = new Vector();
                newRow.addElement((new StringBuffer()).append(keyPath[1]).append("|").append(keyPath[2]).toString());
                _stmSpec.addRow(newRow);
            }
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Records the selected row's key in strEditRow and updates the row buttons of the active
     * domain. A spec containing " ! " locks its row: Clear Row and Edit Row are disabled. Any
     * other row unlocks them and switches the editor back to simple mode by unchecking the
     * checkbox and rerunning onStateChanged.
     */
    public void onRowSelected(CATDialog catdialog, CATNotification catnotification, Object data)
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::onRowSelected");
        try
        {
            if(effModel == null || effTables == null)
                return;
            String selectedKeys[] = effTables[getActiveTableIndex()].getSelectedKeys();
            if(selectedKeys != null && selectedKeys.length == 1)
            {
                strEditRow = selectedKeys[0];
                NormalValueIF normalvalueif = effModel.getSelectedNV(selectedKeys[0]);
                NVFactory nvfactory = new NVFactory();
                String rowValues[] = nvfactory.retrieveValuesFromNVIF(normalvalueif);
                String spec = rowValues[2];
                XEffectivityValues effValues[] = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                // Rows carrying a " ! " marked spec cannot be cleared or edited
                if(spec.indexOf(" ! ") >= 0)
                {
                    btnClearRow[getActiveTableIndex()].setEnable(false);
                    btnEdit[getActiveTableIndex()].setEnable(false);
                } else
                {
                    btnClearRow[getActiveTableIndex()].setEnable(true);
                    btnEdit[getActiveTableIndex()].setEnable(true);
                    _cbDetailed.setState(false);
                    onStateChanged(catdialog, catnotification, data);
                }
            }
        }
        catch(Exception exception)
        {
            wstrace.printError(exception);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Detailed mode shows the advanced frame and hides the three plain fields after clearing them,
     * so that stale plain text is not left behind. Simple mode hides the frame and shows and
     * enables the plain fields. setFieldsForCommonCondition runs last because it may disable some
     * of these fields again.
     */
    private void checkIfAdvancedEditorBeDisplayed()
    {
        if(!isInSimpleMode)
        {
            _frmAdvancedEditor.setVisibility(true);
            _tfStart.setText("");
            _tfEnd.setText("");
            _tfSpec.setText("");
            _lblStart.setVisibility(false);
            _lblEnd.setVisibility(false);
            _lblSpec.setVisibility(false);
            _tfStart.setVisibility(false);
            _tfEnd.setVisibility(false);
            _tfSpec.setVisibility(false);
        } else
        {
            _frmAdvancedEditor.setVisibility(false);
            _lblStart.setVisibility(true);
            _lblEnd.setVisibility(true);
            _lblSpec.setVisibility(true);
            _tfStart.setVisibility(true);
            _tfEnd.setVisibility(true);
            _tfSpec.setVisibility(true);
            _tfStart.setEnable(true);
            _tfEnd.setEnable(true);
            _tfSpec.setEnable(true);
        }
        setFieldsForCommonCondition();
    }

    /**
     * Builds the per-domain tabs and tables, prepares the spec list, shows the current common
     * condition and loads the existing values for the mode. Only ENOVGeneralException is caught
     * here, and it is logged. Any other unchecked exception propagates out to onCreate.
     */
    private void buildUI()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::buildUI");
        try
        {
            // onTabActivate is registered by name and receives the tab page as its data.
            _domains.addCallback(_domains.getTabActivatedNotification(), this, "onTabActivate", _domains);
            String columnTitles[] = new String[3];
            columnTitles[0] = getStringValue("startValue", "Start Value");
            columnTitles[1] = getStringValue("endValue", "End Value");
            columnTitles[2] = getStringValue("specifications", "Specifications");
            // The tabs are built only while domains is still empty, so a second call would not add
            // duplicate tabs or replace effModel.
            if(domains == null || domains.length == 0)
            {
                domains = CfgModServices.getListOfDomains();
                // Both date editors use the edit format derived from the session's date format
                // preference.
                String editFormat = com.dassault_systemes.catjdialog.CATDateEditor.getEditFormat(PPRInfoFormatPrefs.getDateFormatPattern(_session));
                _deStart.setFormat(editFormat);
                _deEnd.setFormat(editFormat);
                effModel = new CfgTableModel(columnTitles);
                effTables = new CATTable[domains.length];
                btnClearRow = new CATButton[domains.length];
                btnEdit = new CATButton[domains.length];
                // For each domain i, a frame "domain" followed by i holds a table and the Clear
                // Row and Edit Row buttons. The tab with that same name shows the domain name.
                // getActiveTableIndex later reads i back from the tab name.
                for(int i = 0; i < domains.length; i++)
                {
                    CATFrame catframe = new CATFrame(_domains, (new StringBuffer()).append("domain").append(i).toString());
                    effTables[i] = new CATTable(catframe, (new StringBuffer()).append("effTables").append(i).toString());
                    catframe.setConstraints(effTables[i], new GC(0, 0, 1, 1, 4, 3));
                    btnClearRow[i] = new CATButton(catframe, (new StringBuffer()).append("clearRow").append(i).toString());
                    btnEdit[i] = new CATButton(catframe, (new StringBuffer()).append("edit").append(i).toString());
                    btnClearRow[i].setTitle(getStringValue("clearRow", "Clear Row"));
                    btnEdit[i].setTitle(getStringValue("editRow", "Edit Row"));
                    btnClearRow[i].addCallback(btnClearRow[i].getButtonActivatedNotification(), this, "onClearRow", btnClearRow[i]);
                    btnEdit[i].addCallback(btnEdit[i].getButtonActivatedNotification(), this, "onEditRow", btnEdit[i]);
                    catframe.setConstraints(btnClearRow[i], new GC(0, 1, 1, 1, 8, 0));
                    catframe.setConstraints(btnEdit[i], new GC(1, 1, 1, 1, 8, 0));
                    _domains.addTab((new StringBuffer()).append("domain").append(i).toString());
                    _domains.setTabTitle((new StringBuffer()).append("domain").append(i).toString(), domains[i]);
                    // Every table shares effModel. Selection is single-row and starts empty, and
                    // row selection calls onRowSelected.
                    effTables[i].setKeyModel(effModel);
                    effTables[i].setSelectionMode(1);
                    effTables[i].setMultipleSelection(false);
                    effTables[i].setSelectedKeys(new String[0]);
                    effTables[i].addCallback(effTables[i].getRowSelectNotification(), this, "onRowSelected", effTables[i]);
                }

                // This runs after the tabs exist, so the model starts on whichever tab is active.
                effModel.setCurrentDomain(getActiveDomain());
            }
            String specColumns[] = new String[1];
            specColumns[0] = "";
            // The spec list is a one-column model with an empty title. Rows are added by
            // onSpecTreeSelect and removed by removeSpecs or clearTextFields.
            _stmSpec = new SimpleTableModel(specColumns);
            _tblSps.setKeyModel(_stmSpec);
            _tblSps.setSelectionMode(1);
            _tblSps.setMultipleSelection(false);
            _tblSps.setSelectedKeys(new String[0]);
            // Looks up the active domain's common condition in the same way as onTabActivate. In
            // common-condition mode the loaded conditions of all domains also become the model's
            // rows, so the user edits them directly.
            if(nvifs != null && nvifs.length > 0 && nvifs[0] != null)
            {
                boolean found = false;
                for(int j = 0; j < nvifs.length; j++)
                    if(domains[getActiveTableIndex()].equalsIgnoreCase(nvifs[j].getDomain()))
                    {
                        nvifForCC = nvifs[j];
                        found = true;
                        break;
                    }

                if(false == found && null != nvifForCC)
                    nvifForCC = null;
                String ccTitle = "";
                if(null != nvifForCC)
                    ccTitle = nvifForCC.displayString();
                else
                    ccTitle = "--------";
                _lblCCValue.setTitle(ccTitle);
                if(mode == CCOND_EDIT_MODE)
                    effModel.setData(nvifs);
            }
            // A common condition has no name of its own, so the name label and field are hidden.
            if(mode == CCOND_EDIT_MODE)
            {
                _lblName.setVisibility(false);
                _tfModName.setVisibility(false);
            } else
            if(mode == MOD_EDIT_MODE)
            {
                String commandName = (String)getParameter("CommandName");
                String modUuid = getObjectUUID();
                ENOVIDataObject enovidataobject;
                if(commandName.equals("EditMod"))
                {
                    enovidataobject = getDataObject("UUID");
                } else
                {
                    enovidataobject = getDataObject("UUID").getRelatedObjects("Modifications")[0];
                    modUuid = enovidataobject.getObjectUUID();
                }
                String modName = enovidataobject.getObjectName();
                _tfModName.setText(modName);
                _tfModName.setEnable(false);
                XEffectivityValues effValues[] = CfgModServices.getModEffectivity(CfgDataConversion.hexToBytes(modUuid));
                if(effValues != null && effValues.length > 0)
                {
                    NormalValueIF normalValues[] = CfgDataConversion.getNormalValueIFs(effValues);
                    effModel.setData(normalValues);
                    effValues = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(), domains);
                }
            }
            // The layout is applied only after mode-specific loading, so the field states reflect
            // the loaded common condition.
            checkIfAdvancedEditorBeDisplayed();
            CfgModServices.setBuildModeFlag(true);
        }
        catch(ENOVGeneralException enovgeneralexception)
        {
            wstrace.printError("Failed to obtain the mod effectivity during edit");
            enovgeneralexception.printStackTrace();
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Returns null when the active tab index is -1.
     */
    private String getActiveDomain()
    {
        int i = getActiveTableIndex();
        if(i >= 0)
            return domains[i];
        else
            return null;
    }

    /**
     * Returns the active tab's domain index, or -1 when the character cannot be parsed. Only
     * NumberFormatException is handled here. The result is used directly as an array index by most
     * callers.
     */
    private int getActiveTableIndex()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::getActiveTableIndex");
        int i = -1;
        try
        {
            // Tabs are named "domain<n>"; the index is the character after the prefix
            String selection = _domains.getSelection();
            // For example, the selection "domain3" gives the substring "3" and so the index 3.
            selection = selection.substring(6, 7);
            return Integer.parseInt(selection);
        }
        catch(NumberFormatException numberformatexception)
        {
            wstrace.printError("Failed to obtain the active domain information.");
            showStatusMessage("cfgModEditor", "Msg.actvDmnFailure", false);
            numberformatexception.printStackTrace();
        }
        finally
        {
            wstrace.endMethod();
        }
        return i;
    }

    // Returns the only non-empty value, or null when more than one is set
    private String getValueAndCheckForExclusivity(String dateValue, String rangeValue, String milestoneValue)
    {
        String value = null;
        String candidates[] = {
            dateValue, rangeValue, milestoneValue
        };
        // When all three values are empty, value is never set and the method also returns null.
        // For example, ("", "10-20", "") gives "10-20", while ("d", "10", "") gives null.
        int count = 0;
        for(int j = 0; j < candidates.length; j++)
            if(candidates[j] != null && candidates[j].length() > 0)
            {
                if(count > 0)
                    return null;
                value = candidates[j];
                count++;
            }

        return value;
    }

    /**
     * Enables or disables inputs according to the active common condition. With no condition, only
     * the label is reset and the field states stay as they were. With a spec-type condition, or in
     * common-condition mode, every input of the current layout is enabled. Otherwise the start and
     * end inputs are disabled and only spec entry stays available.
     */
    private void setFieldsForCommonCondition()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::setFieldsForCommonCondition");
        if(nvifForCC == null)
        {
            _lblCCValue.setTitle("--------");
            wstrace.endMethod();
            return;
        }
        // The spec type is recognised by the condition's class name containing "SpecNV".
        if(nvifForCC.getClass().getName().indexOf("SpecNV") != -1 || mode == CCOND_EDIT_MODE)
        {
            if(isInSimpleMode)
            {
                _tfStart.setEnable(true);
                _tfEnd.setEnable(true);
                _tfSpec.setEnable(true);
            } else
            {
                _tfSRange.setEnable(true);
                _tfERange.setEnable(true);
                _tfSMileStone.setEnable(true);
                _tfEMileStone.setEnable(true);
                _deStart.setEnable(true);
                _deEnd.setEnable(true);
                _tfSps.setEnable(true);
                _btnESearch.setEnable(true);
                _btnSpsSearch.setEnable(true);
                _btnSSearch.setEnable(true);
            }
        } else
        if(isInSimpleMode)
        {
            _tfStart.setEnable(false);
            _tfEnd.setEnable(false);
            _tfSpec.setEnable(true);
        } else
        {
            _tfSRange.setEnable(false);
            _tfERange.setEnable(false);
            _btnSSearch.setEnable(false);
            _tfSMileStone.setEnable(false);
            _tfEMileStone.setEnable(false);
            _deStart.setEnable(false);
            _deEnd.setEnable(false);
            _btnESearch.setEnable(false);
            _tfSps.setEnable(true);
            _btnSpsSearch.setEnable(true);
        }
        wstrace.endMethod();
    }

    /**
     * Puts a row's start, end and spec strings back into the plain fields. In detailed mode
     * nothing is filled.
     */
    private void setValuesToEdit(NormalValueIF normalvalueif)
    {
        NVFactory nvfactory = new NVFactory();
        String values[] = nvfactory.retrieveValuesFromNVIF(normalvalueif);
        if(isInSimpleMode)
        {
            _tfStart.setText(values[0]);
            _tfEnd.setText(values[1]);
            _tfSpec.setText(values[2]);
        }
    }

    /**
     * Empties the text inputs and the detailed spec list. The guard keeps this from failing when
     * the spec table has no model yet.
     */
    private void clearTextFields()
    {
        _tfStart.setText("");
        _tfEnd.setText("");
        _tfSpec.setText("");
        _tfSRange.setText("");
        _tfERange.setText("");
        _tfSMileStone.setText("");
        _tfEMileStone.setText("");
        _tfSps.setText("");
        if(_tblSps != null && _tblSps.getKeyModel() != null)
        {
            ((SimpleTableModel)_tblSps.getKeyModel()).clearRows();
            _tblSps.getKeyModel().refreshContent();
        }
    }

    /**
     * Only used outside common-condition mode. It rejects a new value whose spec list contains the
     * spec of the active domain's common condition. The spec is the third token of the condition's
     * string form. For example, the condition spec "Color|Red" and the new specs "Size|L,
     * Color|Red" split into "Size|L" and "Color|Red", and the second one throws. Without a
     * condition, or when either spec is blank, nothing is checked.
     */
    private void processCCwithNV(String values[])
        throws InvalidEffectivityException, Exception
    {
        if(nvifForCC == null)
            return;
        String start = "";
        String end = "";
        String spec = "";
        String ccValue = nvifForCC.getNormalValueAsStr();
        CfgDataConversion.tokenizeString(ccValue, 0);
        CfgDataConversion.tokenizeString(ccValue, 1);
        String ccSpec = CfgDataConversion.tokenizeString(ccValue, 2);
        if(ccSpec != null && ccSpec.trim().length() > 0 && values[2] != null && values[2].trim().length() > 0)
        {
            // A single spec is compared untrimmed. Comma-separated entries are trimmed before they
            // are compared.
            if(values[2].indexOf(',') == -1 && values[2].equals(ccSpec))
                throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
            if(values[2].indexOf(',') != -1)
            {
                StringTokenizer stringtokenizer = new StringTokenizer(values[2], ",");
                String specs[] = new String[stringtokenizer.countTokens()];
                for(int i = 0; i < specs.length; i++)
                {
                    specs[i] = stringtokenizer.nextToken().trim();
                    if(specs[i].equals(ccSpec))
                        throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
                }

            }
        }
    }

    /**
     * Changes the converted values in place just before they are sent. The values are walked per
     * domain, then by OR group, then by AND term. When a value's first optional spec contains " !
     * ", that value's EndMileStoneName is set to "FALSE" and the markers are removed from the
     * spec, so "A ! B" becomes "AB".
     */
    private void setOriginalSpecName(XEffectivityValues effValues[])
    {
        for(int d = 0; d < effValues.length; d++)
        {
            NormalValue orValues[][] = effValues[d].Effectivity;
            for(int i = 0; i < orValues.length; i++)
            {
                NormalValue andValues[] = orValues[i];
                for(int j = 0; j < andValues.length; j++)
                {
                    NormalValue normalvalue = andValues[j];
                    if(normalvalue.optionalSpec != null && normalvalue.optionalSpec.length > 0)
                    {
                        String specs[] = normalvalue.optionalSpec;
                        if(specs[0].indexOf(" ! ") >= 0)
                        {
                            normalvalue.EndMileStoneName = "FALSE";
                            normalvalue.optionalSpec[0] = getTheOriginalSpec(specs[0]);
                        }
                    }
                }

            }
        }

    }

    /**
     * Returns true only when the active domain has no effectivity yet. The converted array is
     * indexed by the active tab, so it must follow the order of domains.
     */
    private boolean checkNormalValuesLength(XEffectivityValues effValues[])
    {
        if(effValues[getActiveTableIndex()].Effectivity.length > 0)
            return false;
        else
            return true;
    }

    // Strips every " ! " marker from the spec name
    private String getTheOriginalSpec(String spec)
    {
        // Removes one marker per pass until none is left. For example, "X ! Y ! " becomes "X! Y !
        // "... is not possible, since each pass deletes exactly the three characters " ! ", so "X
        // ! Y ! " becomes "XY".
        StringBuffer stringbuffer;
        for(; spec.indexOf(" ! ") >= 0; spec = stringbuffer.toString())
        {
            int i = spec.indexOf(" ! ");
            int j = i + 3;
            stringbuffer = new StringBuffer(spec);
            stringbuffer.replace(i, j, "");
        }

        return spec;
    }

    /**
     * Sets the mode from the CommandName parameter, compared without regard to case, and gathers
     * the objects the dialog needs: the product, the group mod UUID and name, and the existing
     * common conditions. An unknown command, or a missing group mod or configurable UUID, returns
     * early with a message, and later steps are skipped. Exceptions are reported as an
     * initialisation failure, and fields set before the failure keep their values.
     */
    public void initValues()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::initValues");
        try
        {
            String commandName = (String)getParameter("CommandName");
            if(commandName.equalsIgnoreCase("CreateModForAFLProduct"))
                mode = MOD_CREATE_MODE;
            else
            if(commandName.equalsIgnoreCase("CreateModForAFLProductView"))
                mode = MOD_CREATE_MODE;
            else
            if(commandName.equalsIgnoreCase("EditCommonCondition"))
                mode = CCOND_EDIT_MODE;
            else
            if(commandName.equalsIgnoreCase("EditMod"))
                mode = MOD_EDIT_MODE;
            else
            if(commandName.equalsIgnoreCase("EditCommonMod"))
            {
                mode = MOD_EDIT_MODE;
            } else
            {
                wstrace.printError("Command not understood.");
                showStatusMessage("cfgModEditor", "Msg.commandNotKnown", false);
                return;
            }

            CfgModServices.setBuildModeFlag(true);
            ENOVIDataObject configurables[] = null;
            // In create and common-condition modes the UUID object is either a product view or a
            // product. For a product, its first related ProductView is used. The configurables and
            // the first group mod are read from that view.
            if(mode == MOD_CREATE_MODE || mode == CCOND_EDIT_MODE)
            {
                aflProdObj = getDataObject("UUID");
                ENOVIDataObject productViews[];
                if(aflProdObj.getObjectType().equals("AFLProductView"))
                {
                    productViews = new ENOVIDataObject[1];
                    productViews[0] = aflProdObj;
                } else
                {
                    productViews = aflProdObj.getRelatedObjects("ProductView");
                }
                configurables = productViews[0].getRelatedObjects("Configurable");
                ENOVIDataObject groupMods[] = productViews[0].getRelatedObjects("GroupMod");
                _groupMod = CfgDataConversion.convertToBaseObject(groupMods[0]);
                String groupModUuid = groupMods[0].getObjectUUID();
                gmName = groupMods[0].getObjectName();
                if(groupModUuid == null || groupModUuid.length() < 1)
                {
                    wstrace.printError("Failed to obtain GroupMod information. UUID of GroupMod is null.");
                    showStatusMessage("cfgModEditor", "Msg.gmInfoFailure", false);
                    return;
                }
                gmUuid = CfgDataConversion.hexToBytes(groupModUuid);
            } else
            if(mode == MOD_EDIT_MODE)
            {
                // For EditCommonMod the UUID object is the product and gmUuid takes the first
                // modification's UUID. For EditMod the UUID object is the modification, and the
                // product is reached through its first group mod.
                ENOVIDataObject enovidataobject = getDataObject("UUID");
                ENOVIDataObject groupMods[] = enovidataobject.getRelatedObjects("GroupMod");
                if(commandName.equals("EditCommonMod"))
                {
                    aflProdObj = enovidataobject;
                    ENOVIDataObject modifications[] = groupMods[0].getRelatedObjects("Modifications");
                    String modUuid = modifications[0].getObjectUUID();
                    gmUuid = CfgDataConversion.hexToBytes(modUuid);
                    CfgModServices.getModEffectivity(gmUuid);
                } else
                {
                    aflProdObj = groupMods[0].getRelatedObjects("AFLProduct")[0];
                    String groupModUuid = groupMods[0].getObjectUUID();
                    gmUuid = CfgDataConversion.hexToBytes(groupModUuid);
                }
            }
            if(mode == MOD_CREATE_MODE)
            {
                // Only create mode needs the first configurable. A missing UUID stops
                // initialisation before the conditions are loaded.
                String configurableUuid = configurables[0].getObjectUUID();
                if(configurableUuid == null || configurableUuid.length() < 1)
                {
                    wstrace.printError("Failed to create a modification. UUID of CV is null.");
                    showStatusMessage("cfgModEditor", "Msg.modCreationFailure", false);
                    return;
                }
                cvUuid = CfgDataConversion.hexToBytes(configurableUuid);
            }
            // getCondition returns two arrays of values. The first non-empty one becomes nvifs.
            // When both are empty or null, nvifs stays null and no common condition is shown.
            XEffectivityValues effValues[][] = CfgModServices.getCondition(gmUuid);
            if(effValues != null && effValues[0] != null && effValues[0].length > 0)
                nvifs = CfgDataConversion.getNormalValueIFs(effValues[0]);
            else
            if(effValues != null && effValues[1] != null && effValues[1].length > 0)
                nvifs = CfgDataConversion.getNormalValueIFs(effValues[1]);
        }
        catch(Exception exception)
        {
            wstrace.printError("Unable to initialize the data.");
            showStatusMessage("cfgModEditor", "Msg.initFailure", false);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Refreshes the edited object. Its entry is removed from the logon token's cache, and then the
     * object-updated notification is raised for it.
     */
    private void sendUpdateNotification()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::sendUpdateNotification");
        try
        {
            String objectUuid = getObjectUUID();
            ENOVIDataObject enovidataobject = getDataObject(objectUuid);
            enovidataobject.getLogonToken().getCacheManager().clear(objectUuid);
            super.raiseObjectUpdatedNotification(enovidataobject);
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Checks a new common condition against the modifications of the UUID object in the active
     * domain. When there are no modifications, the condition is accepted. A conflict throws
     * InvalidEffectivityException: either both the condition and a modification have a start or
     * end part and share the same NormalValueIF class, or the modification's spec list contains
     * the condition's spec. For example, the condition spec "Color|Red" clashes with the
     * modification specs "Color|Red,Size|L".
     */
    private void validateCommonCondition(String values[])
        throws Exception
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::sendUpdateNotification");
        try
        {
            if(gmUuid == null)
                throw new Exception("GroupMod UUID is NULL");
            ENOVIDataObject enovidataobject = getDataObject("UUID");
            ENOVIDataObject modifications[] = CfgModServices.getModifications(enovidataobject, getLogonToken());
            if(modifications == null || modifications.length == 0)
                return;
            NVFactory nvfactory = new NVFactory();
            // The candidate condition is classified by the same factory as in onAdd, so its class
            // can be compared with each modification value's class.
            NormalValueIF normalvalueif = nvfactory.getNV(values[0], values[1], values[2]);
            String ccType = normalvalueif.getClass().getName();
            for(int i = 0; i < modifications.length; i++)
            {
                byte modUuid[] = CfgDataConversion.hexToBytes(modifications[i].getObjectUUID());
                XEffectivityValues effValues[] = CfgModServices.getModEffectivity(modUuid);
                NormalValueIF modValues[] = CfgDataConversion.getNormalValueIFs(effValues);
                for(int j = 0; j < modValues.length; j++)
                    if(modValues[j].getDomain().equals(getActiveDomain()))
                    {
                        String modType = modValues[j].getClass().getName();
                        String modValue = modValues[j].getNormalValueAsStr();
                        String modStart = CfgDataConversion.tokenizeString(modValue, 0);
                        String modEnd = CfgDataConversion.tokenizeString(modValue, 1);
                        String modSpec = CfgDataConversion.tokenizeString(modValue, 2);
                        if((values[0] != null && values[0].trim().length() > 0 || values[1] != null && values[1].trim().length() > 0) && (modStart != null && modStart.trim().length() > 0 || modEnd != null && modEnd.trim().length() > 0) && modType.equals(ccType))
                        {
                            wstrace.printError("CommonCondition has the same type effectivity as one of its mods.");
                            throw new InvalidEffectivityException("Invalid type of effectivity for the CommonCondition.");
                        }
                        if(values[2] != null && values[2].trim().length() > 0 && modSpec != null && modSpec.trim().length() > 0)
                        {
                            if(modSpec.indexOf(',') == -1 && modSpec.equals(values[2]))
                                throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
                            if(modSpec.indexOf(',') != -1)
                            {
                                StringTokenizer stringtokenizer = new StringTokenizer(modSpec, ",");
                                String specs[] = new String[stringtokenizer.countTokens()];
                                for(int k = 0; k < specs.length; k++)
                                {
                                    specs[k] = stringtokenizer.nextToken().trim();
                                    if(specs[k].equals(values[2]))
                                        throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
                                }

                            }
                        }
                    }

            }

            return;
        }
        finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Falls back to _document when the base controller gives no object UUID.
     */
    protected String getObjectUUID()
    {
        String objectUuid = super.getObjectUUID();
        if(null == objectUuid)
            objectUuid = _document;
        return objectUuid;
    }

    /**
     * Builds the group mod object passed to updateGM by onOK in common-condition mode, with
     * _groupMod converted to its NLS form. The modification array is converted only when it is not
     * null.
     */
    public NlsGroupMod getGroupMod()
    {
        WSTrace wstrace = WSTraceMgr.startMethod("LCAJConfig.LCACfgCmds.Controller.CfgModEditorController", "CfgModEditorController::getGroupMod()");
        Modification modifications[] = null;
        NormalValue normalvalue = null;
        XEffectivityValues effValues[] = null;
        NlsModification nlsModifications[] = null;
        if(modifications != null)
            nlsModifications = CfgNLSConversionServices.convert(modifications);
        NlsNormalValue nlsnormalvalue = CfgNLSConversionServices.convert(normalvalue);
        NlsXEffectivityValues nlsEffValues[] = CfgNLSConversionServices.convert(effValues);
        NlsBaseObject nlsbaseobject = CfgNLSConversionServices.convert(_groupMod);
        wstrace.println("getGroupMod() ends");
        return new NlsGroupMod(nlsModifications, nlsbaseobject, nlsnormalvalue, nlsEffValues);
    }
}
