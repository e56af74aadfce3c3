/*
 * Gives callers static services for modifications, group mods and effectivities. Each method
 * either walks the related-object links of an ENOVIDataObject or runs one named server command,
 * then turns the answer into strings, effectivity values or small in-memory data objects. Two
 * transports are used: ENOVCommandFactory client commands with named parameters and results, and
 * ServerReference.sendLCANavMessageToServer with positional streamers, which always runs under the
 * current CATSession's session token. Every method that traces opens a WSTrace on entry and closes
 * it either in a finally block or just before an early return that precedes its try. The only
 * state kept between calls is the static build-mode flag; every other result is computed afresh
 * from its arguments and the server.
 */
package com.ds.lcajconfig.lcacfgbase.services;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovstreamutils.BObjectKeyStreamerLT;
import com.dassault_systemes.enovstreamutils.DomainEffectivitySeqStreamerLT;
import com.dassault_systemes.enovstreamutils.StringStreamerLT;
import com.dassault_systemes.enovstreamutils.XEffectivityValuesSeqStreamerLT;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.ENOVSimpleDataObject;
import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.vpm.config.command.model.ConfigurationServices;
import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;
import com.dassault_systemes.vpm.util.servercomm.ServerReference;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;

import java.util.Vector;

/**
 * All members are static, so callers use the class directly without creating an instance, and no
 * method depends on another having been called first.
 */
public class CfgModServices {
   

  /**
   * Component name given to every WSTraceMgr.startMethod call below, so all trace output of these
   * methods is grouped under one name.
   */
  private static final String TRACE_NAME =
    "LCAJConfig.LCACfgBase.CfgModServices";

  /**
   * Process-wide value shared by all callers; it is written only by setBuildModeFlag and read only
   * by getBuildModeFlag at the end of the class.
   */
  private static boolean buildModeFlag = false;
  
  /**
   * Get list of all the modifications associated with an ENOVIA_AFLProduct,
   * ENOVIA_AFLProductView or ENOVIA_MOD_GROUP object.
   *
   * @param input The input object
   * @return Array of modification objects or null if none.
   */
  public static ENOVIDataObject[] getModifications(ENOVIDataObject input, ENOVILogonToken token ) {
	  // Resolution is recursive: a product steps to its first ProductView link, a view to its
	  // first GroupMod link, and only a group mod answers with its Modifications links; any other
	  // type or a missing link yields null.
	  if(input == null)
		  return null;
	  else
	  {
		  // Now perform the required action
        if (input.getType().getName().equals("ENOVIA_AFLProduct"))
        {
            // Only the first ProductView is followed and later ones are ignored. Example: a
            // product with views V1 and V2 returns the modifications reached through V1 alone.
            ENOVIDataObject[] productViews = input.getRelatedObjects("ProductView");
            if ((productViews != null)&&(productViews.length >= 1))
                return getModifications(productViews[0], token);
            else
                return null;
        }else if (input.getType().getName().equals("ENOVIA_AFLProductView"))
        {
            // Same rule one level down: the first GroupMod link of the view alone decides the
            // result.
            ENOVIDataObject[] gmObjs = input.getRelatedObjects("GroupMod");
            if ((gmObjs != null)&&(gmObjs.length >= 1))
                return getModifications(gmObjs[0], token);
            else
                return null;
        }else if (input.getType().getName().equals("ENOVIA_MOD_GROUP"))
        {
            // The related-object array is returned unchanged, with no null or empty check, so the
            // caller receives exactly what getRelatedObjects produced.
            ENOVIDataObject[] mods = input.getRelatedObjects("Modifications");
            return mods;
        }else
        {
            return null;
        }
	  }
  }
  
  /**
   * Get GroupMod common condition
   *
   * @param groupMod The ENOVIA_MOD_GROUP object or an object leading to it
   * @return Array of EffRep proxy objects that contain the common condition,
   * empty if there is none
   */
  public static ENOVIDataObject[] getCommonCondition(ENOVIDataObject groupMod, ENOVILogonToken token ) {
  	
  	// The trace is opened before the try so the finally block closes it on every exit, including
  	// when the lookup or server call throws.
  	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonCondition");
    
    try {
        // Accepts a product, product view or group mod; getGroupMod normalises it so the condition
        // lookup always starts from the group mod itself.
        ENOVIDataObject emgGroupMod = getGroupMod(groupMod);
        if (emgGroupMod!=null) {
            return getCommonConditionGM(emgGroupMod);
        } else {
            // Callers get an empty array rather than null when no group mod can be reached, the
            // same shape as a group mod without a common condition.
            return new ENOVIDataObject[0];
        }
    }
    finally {
        trace.endMethod();
    }
  }

  /**
   * Get the ENOVIA_MOD_GROUP object reached from an ENOVIA_AFLProduct,
   * ENOVIA_AFLProductView or ENOVIA_MOD_GROUP object.
   *
   * @param input The input object
   * @return The ENOVIA_MOD_GROUP object or null if none.
   */
  public static ENOVIDataObject getGroupMod(ENOVIDataObject input) {

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getGroupMod");
    // Stays null on every path that does not find a group mod, so each fallback return below hands
    // back null.
    ENOVIDataObject groupMod = null;
    try {
        if (input == null) {
            trace.println("input object is null");
            return groupMod;
        }
        // A group mod is returned as is, ending the recursion; the two branches below each step
        // one link closer to it.
        if (input.getType().getName().equals("ENOVIA_MOD_GROUP"))
        {
            return input;
        }else if (input.getType().getName().equals("ENOVIA_AFLProduct"))
        {
            trace.println("Input object is an AFLProduct");
            // Each recursive call opens its own nested trace entry; a product resolves through
            // three levels, product, view and group mod, giving three nested startMethod/endMethod
            // pairs.
            ENOVIDataObject[] productViews = input.getRelatedObjects("ProductView");
            if ((productViews != null)&&(productViews.length >= 1))
                return getGroupMod(productViews[0]);
            else
                return groupMod;
        }else if (input.getType().getName().equals("ENOVIA_AFLProductView"))
        {
            trace.println("Input object is an AFLProductView");
            ENOVIDataObject[] gmObjs = input.getRelatedObjects("GroupMod");
            if ((gmObjs != null)&&(gmObjs.length >= 1))
                return getGroupMod(gmObjs[0]);
            else
                return groupMod;
        }
        // Reached for every type other than the three handled above; no link is followed for them.
        trace.println("Invalid input object type");
        return groupMod;
    }
    finally {
        trace.endMethod();
    }
  }
  
  /**
   * Get the common condition for a Group Mod
   *
   * @param gmObject The ENOVIA_MOD_GROUP object
   * @return Array of EffRep proxy objects, empty if there is no common condition
   */
  public static ENOVIDataObject[] getCommonConditionGM(ENOVIDataObject gmObject) {
  	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonConditionGM");
    try {
        // Stays null until one of the two branches below assigns it, and each branch assigns it,
        // so the method never returns null.
        ENOVIDataObject[] retObjects = null;
        // The group mod's UUID string is converted to bytes because getCondition builds its server
        // key from the byte form.
        byte[] oldUUID = CfgDataConversion.hexToBytes(gmObject.getObjectUUID());
        XEffectivityValues[] condValues = null;
            
        // getCondition returns two slots, slot 0 from the first server result and slot 1 from the
        // second, and returns null for an empty UUID, which is why every slot access below is
        // guarded.
        XEffectivityValues[][] effValues = getCondition(oldUUID);
        // Slot 0 takes priority: when both slots hold values only slot 0 is used. Example: slot 0
        // with 2 entries and slot 1 with 3 entries gives 2 EffRep objects, all built from slot 0.
        if (effValues!=null&&effValues[0]!=null&&effValues[0].length>0) {
            trace.println("This is a cross domain common condition");
            condValues = effValues[0];
        } else if (effValues!=null&&effValues[1]!=null&&effValues[1].length>0) {
            trace.println("This is an effectivity common condition.");
            condValues = effValues[1];
        }
        if (condValues!=null&&condValues.length>0) {
            retObjects = new ENOVIDataObject[condValues.length];
            for (int i=0; i < condValues.length; i++) {
                // Each condition value becomes one in-memory EffRep data object with Effectivity
                // and Domain attributes, so callers read it through the same data-object interface
                // as server objects.
                SimpleXmlNode effNode = new SimpleXmlNode("EffRep");
                // Only Effectivity[0][0] of each value is converted; any other entries of the
                // two-dimensional Effectivity array are not carried into the EffRep object.
                effNode.setAttrValue("Effectivity", CfgDataConversion.convertCommonCondition(condValues[i].Effectivity[0][0]));
                effNode.setAttrValue("Domain", condValues[i].Domain);
                ENOVSimpleDataObject simpObj = new ENOVSimpleDataObject(effNode, gmObject.getLogonToken());
                // postCreateInit runs after construction and before the object is stored, the same
                // two-step build used by every simple-object builder in this class.
                simpObj.postCreateInit();        
                retObjects[i] = simpObj;
            }
        } else {
            trace.println("There is no common condition for this group mod.");
            retObjects = new ENOVIDataObject[0];
        }

        return retObjects;
    }
    catch (ENOVGeneralException ex1) {
        // Only ENOVGeneralException is caught; it is printed and turned into an empty array, so
        // callers see the same result as a group mod with no common condition, while other
        // exceptions propagate.
        trace.println("Failed during the GetCondition server call");
        ex1.printStackTrace();
        return new ENOVIDataObject[0];
    } finally {
        trace.endMethod();
    }
  }

    /**
     * Retrieves the effectivity for a modification.
     *
     * @param oldUUID UUID of the existing modification
     * @return The effectivity values, empty if none could be obtained
     */
    public static XEffectivityValues[] getModEffectivity(byte[] oldUUID)
        throws ENOVGeneralException {

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getModEffectivity");
    // A null UUID returns null, while every other failure returns an empty array; the trace is
    // closed here because the try/finally below has not been entered yet.
    if( null == oldUUID )
    {
        trace.endMethod();
        return null;
    }
    // Both arrays start empty so every early return and the catch block hand back an empty array
    // rather than null.
    DomainEffectivity [] domainEffs = new DomainEffectivity[0];
    XEffectivityValues[] effValues = new XEffectivityValues[0];
        
    try{
        // The server reference uses the session token of the current CATSession, not a
        // caller-supplied token, so the request runs under that session's logon.
        SessionToken sessionToken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()).getSessionToken();
        ServerReference serverRef = new ServerReference(sessionToken);
        trace.println("Using session token to create server reference.");
        System.out.println( "CfgModServices::getModEffectivity: Using session token to create server reference.");

        ENOVIStreamable[] paramsArray = new ENOVIStreamable[1];        
        // The single positional parameter is the object key built from the UUID bytes; the count
        // passed below matches the results read back, one here and two in getCondition.
        paramsArray[0] = new BObjectKeyStreamerLT(CfgDataConversion.getBObjectKeyForUuid(oldUUID));
        
        ENOVIStreamable[] result = serverRef.sendLCANavMessageToServer("LCANAV_GetModEffectivityCmd",
            paramsArray, 1);

        // result[0] is cast directly; a result of another type throws ClassCastException, which
        // the Throwable catch below turns into an empty array.
        DomainEffectivitySeqStreamerLT effStreamer = (DomainEffectivitySeqStreamerLT)result[0];
 
        if (effStreamer != null) {
            domainEffs = (DomainEffectivity[])effStreamer.getObject();                
        }else {
            trace.println("Command - getModEffectivity - returned NULL");
            return effValues;
        }
            
        // A null or empty DomainEffectivity array is treated the same as a null streamer and
        // returns the empty array.
        if (domainEffs==null||domainEffs.length <1) {
            trace.println("Command - getModEffectivity - failed to obtain DomainEffectivity.");
            return effValues;
        }

        // Each server DomainEffectivity is converted in two steps, first
        // ConfigurationServices.convert and then convertFromDev, giving one XEffectivityValues per
        // domain in server order.
        Vector tmpVector = new Vector();
            
        for (int i=0; i<domainEffs.length; i++) {
            XEffectivityValues effVal = ConfigurationServices.convertFromDev(ConfigurationServices.convert(domainEffs[i]));
            tmpVector.addElement(effVal);
        }

        // The size is always at least one here because the empty case returned earlier, so the
        // array is always replaced at this point.
        if (tmpVector.size()>0) {
            effValues = new XEffectivityValues[tmpVector.size()];
            tmpVector.copyInto(effValues);
        }
                
    }
    catch (Throwable ex) {
        // Any failure, whether from the network, a cast or a conversion, returns the empty array,
        // because effValues is replaced only after every conversion has succeeded.
        return effValues;
    }
    finally {
        trace.endMethod();
    }
        
    return effValues;
}

  
  /**
  * Get the list of Domains.
  *
  * @return The domain names, or null if the command failed
  */
  public static String [] getListOfDomains() {

    // Runs under the current CATSession's logon token. Returns null when the command fails; when
    // it succeeds with no names, the null or empty result is returned unchanged and only an error
    // line is traced.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                      "CfgModServices::getListOfDomains");
    try {
        ENOVIClientCommand command =
            ENOVCommandFactory.createClientCommand("LCANAV_GetListOfDomainsCmd", LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));

        // Execute command
        boolean result = command.execute();
        trace.println("Command -GetListOfDomainsCmd- execution result = " +
                      result);

        String[] retObjects = null;
        if (result) {
            retObjects = command.getStringResults("result");
            trace.println("retObjects = " + retObjects);
            if (retObjects == null || retObjects.length < 1) {
                trace.printError("No results from GetListOfDomains command");
            }
        }

        return retObjects;
    }
    finally {
        trace.endMethod();
    }
  }
  
  /**
  * Get the list of Specifications matching a pattern.
  *
  * @param token
  * @param uuid UUID of the family object
  * @param pattern
  * @return
  */
  public static String [] getSpecifications(ENOVILogonToken token, byte[] uuid, String pattern) {

    // Pattern must be non-null because replace is called on it below; any exception from command
    // creation or execution propagates after the trace is closed.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSpecifications");
    try
    {
        ENOVIClientCommand command =
                    ENOVCommandFactory.createClientCommand("LCANAV_GetSpecificationsCmd", token);
                    
        // Translate pattern to sql
        String pat = pattern.replace('*', '%');
        
        // Set parameters
        command.setParameter("Param0", uuid);
        // Param1 carries the pattern with each '*' turned into the SQL wildcard '%'. Example:
        // 'ENG*' is sent as 'ENG%'; Param0 is the family UUID bytes.
        command.setParameter("Param1", pat);

        // Execute command
        boolean result = command.execute();
        trace.println("Command -GetSpecificationsCmd- execution result = " +
                      result);

        // Null means the command failed; a successful call may still yield null or an empty array,
        // which is traced as an error and passed back unchanged.
        String[] retObjects = null;
        if (result) {
            retObjects = command.getStringResults("result");
            trace.println("retObjects = " + retObjects);
            if (retObjects == null || retObjects.length < 1) {
                trace.printError("No results from GetSpecificationsCmd command");
            }
        }

        return retObjects;
    }
    finally
    {
        trace.endMethod();
    }
  }
  
  /**
  * Get the list of Milestones matching a pattern.
  *
  * @param token
  * @param uuid UUID of the family object {AFLProduct}
  * @param pattern
  * @param domain
  * @return
  */
  public static String [] getMilestones(ENOVILogonToken token, byte[] uuid, String pattern, int domain) {
        
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getMilestones");
    try
    {
        ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetMilestonesCmd", token);
                    
            // Translate pattern to sql
        String pat = pattern.replace('*', '%');
        
        // Set parameters
        command.setParameter("Param0", uuid);
        // Same '*' to '%' translation as getSpecifications. Example: '*A*' is sent as '%A%'.
        command.setParameter("Param1", pat);
        // The domain goes as an int third parameter, after the family UUID and the pattern, so
        // parameter names and order must stay in step with the server command.
        command.setParameter("Param2", domain);
        
  
        // Execute command
        boolean result = command.execute();
        trace.println("Command -GetMilestonesCmd- execution result = " +
                      result);

        // Same three outcomes as getSpecifications: null on command failure, otherwise whatever
        // the result holds, possibly null or empty.
        String[] retObjects = null;
        if (result) {
            retObjects = command.getStringResults("result");
            if (retObjects == null || retObjects.length < 1) {
                trace.printError("No results from GetMilestonesCmd command");
            }
        }  
        return retObjects;
    }
    finally
    {
        trace.endMethod();
    }
  }

    /**
     * Creates a new modification.
     *
     * @param name Name of the modification
     * @param oldUUID UUID of the existing modification
     * @param effValues Effectivity values of the modification
     * @param desc Description of the modification
     * @return UUID of the created modification
     */
    public static byte[] createModification(String name, byte[] oldUUID, XEffectivityValues[] effValues, String desc)
        throws ENOVGeneralException {

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::createModification");
        
        try{
            // Uses the current CATSession's session token, like getModEffectivity and
            // getCondition, so no logon token is passed in.
            SessionToken sessionToken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()).getSessionToken();
            ServerReference serverRef = new ServerReference(sessionToken);
            trace.println("Using session token to create server reference.");
            System.out.println( "CfgModServices::createModification: Using session token to create server reference.");

            // The four streamers are positional: name, key of the existing modification,
            // effectivity sequence and description; the server reads them by position, so their
            // order must not change.
            ENOVIStreamable[] paramsArray = new ENOVIStreamable[4];
            paramsArray[0] = new StringStreamerLT(name);
            BObjectKey IDLBObjectKey = CfgDataConversion.getBObjectKeyForUuid(oldUUID);
            paramsArray[1] = new BObjectKeyStreamerLT(IDLBObjectKey);
            paramsArray[2] = new XEffectivityValuesSeqStreamerLT(effValues);
            paramsArray[3] = new StringStreamerLT(desc);
      
            // One result streamer is expected, holding the object key of the created modification.
            ENOVIStreamable[] result = serverRef.sendLCANavMessageToServer("LCANAV_ModificationCmd",
                paramsArray, 1);

            // The UUID field of the returned key becomes the return value; any exception from the
            // call or the cast propagates to the caller, with the trace still closed by finally.
            BObjectKey bObjectKey = (BObjectKey)result[0].getObject();
            byte[] retObjects = bObjectKey.UUID;

            if (retObjects != null ) {
                trace.println("Command - createModification - executed OK");
            }
            
            return retObjects;
        }
        finally
        {
            trace.endMethod();
        }
  }
  
    /**
   * Modify GroupMod
   *
   * @param name Name of the modification
   * @param oldUUID UUID of the existing modification
   * @param effValues Effectivity values of the modification
   * @param desc Description of the modification
   * @return UUID of the edited group mod, or null if the server returned nothing
   */
  public static  byte[] editGroupMod(String name, byte[] oldUUID, XEffectivityValues[] effValues, String desc)
    throws ENOVGeneralException {
    
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::editGroupMod");
    
    try {
        SessionToken sessionToken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()).getSessionToken();
        ServerReference serverRef = new ServerReference(sessionToken);

        // Parameter layout is identical to createModification; only the command name sent below
        // differs.
        ENOVIStreamable[] paramsArray = new ENOVIStreamable[4];
        paramsArray[0] = new StringStreamerLT(name);
        BObjectKey IDLBObjectKey = CfgDataConversion.getBObjectKeyForUuid(oldUUID);
        paramsArray[1] = new BObjectKeyStreamerLT(IDLBObjectKey);
        paramsArray[2] = new XEffectivityValuesSeqStreamerLT(effValues);
        paramsArray[3] = new StringStreamerLT(desc);

        ENOVIStreamable[] result = serverRef.sendLCANavMessageToServer("LCANAV_EditGMCmd",
            paramsArray, 1);

        // A missing result gives null instead of an exception, so callers must handle a null UUID.
        if (result==null||result[0]==null) {
            return null;
        }
        BObjectKey bObjectKey = (BObjectKey)result[0].getObject();
        byte[] retObjects = bObjectKey.UUID;

        if (retObjects != null ) {
            trace.println("Command - editGroupMod - executed OK");
        }
        
        return retObjects;
    } finally {
        trace.endMethod();
    }
    
  }


    /**
     * Validates the NormalValue's specifications and milestones.
     * It returns an empty array and throws an exception if a specification doesn't check out
     *
     * @param nmlValue Effectivity
     * @param vpmObj For specifications and milestones
     * @return
     */
    public static String[] validateNormalValue(NormalValue nmlValue, ENOVIDataObject vpmObj)
        throws InvalidEffectivityException {

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateNormalValue");
        
        try {    
            // Null inputs yield null, success yields an empty array, and any invalid specification
            // ends in an exception, so a non-empty array is never returned.
            if ((nmlValue == null) || (vpmObj == null))
                return null;

            String message = null;
            String invalidSpecsToDisplay = "";

            /* Validate Specifications */

            NormalValue newNmlValue = validateNormalValueSpecMls (nmlValue, vpmObj);
            // validateNormalValueSpecMls returns specs aligned by index with the input, with each
            // invalid one blanked to the empty string, so comparing by index finds the rejected
            // names. Example: input {"S1","S2"} and returned {"S1",""} collect " S2".
            for (int i = 0; nmlValue.optionalSpec != null && i< nmlValue.optionalSpec.length; i++ ) {
                if ( newNmlValue.optionalSpec[i].length() == 0 )
                    invalidSpecsToDisplay += " " + nmlValue.optionalSpec[i];
            }

            // Each invalid name is listed with a leading space. Example: S2 and S3 rejected give
            // "Invalid specification(s) : S2 S3".
            if ( (invalidSpecsToDisplay.length()) != 0 )
                message = "Invalid specification(s) :" + invalidSpecsToDisplay;
            
            if ( message != null )
                throw new InvalidEffectivityException( message );

            return new String [0];
        }
        finally {
            trace.endMethod();
        }
    }

    /*  Validate Specifications and milestones for a particular NormalValue object */
    
    /*
    *    This method is to validate the specifications and the milestones passed
    *    as part of the NormalValue structure
    *
    *    1) invalid specifications come back blanked out
    *    2) the milestone dates and ranks are filled from the server results
    *    3) returns a new NormalValue structure.
    *
    */

    public static NormalValue validateNormalValueSpecMls( NormalValue InNormalValue, 
                    ENOVIDataObject InObject )throws InvalidEffectivityException
        {

            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateNormalValueSpecMls");
            
            try{
                if ( (InNormalValue == null) || (InObject == null) )
                    return null;
            
            // The received structure is written to the trace before any validation, so a failed
            // server check can be matched against its input.
            trace.println( "NormalValue=" + InNormalValue.toString() );
            
            NormalValue OutNormalValue;
            String spec[] = null;
            String mls[] = null;
        
            spec = InNormalValue.optionalSpec;
            int specLen = 0;
            if ( spec != null ) 
                specLen = spec.length;

            // A null or empty spec array becomes an empty array so the server always receives a
            // list. Next, mls gets the non-empty milestone names with the start first: both set
            // gives {start, end}, one set gives only that name, none gives an empty array.
            if ( specLen < 1 )
                spec = new String [0];

            /* mls[0] and mls[1] are used as check of StartingPoint and endPoint
             * EffectivityValue member String[] which later on has to be validate
             * valudation check has to be to varify whether Start and End mile stones 
             * are valid and exists on the conatained AFLProduct or not .. 
             */

            if ( (InNormalValue.StartMileStoneName != null && InNormalValue.StartMileStoneName.length() > 0 )&&
                    (InNormalValue.EndMileStoneName != null && InNormalValue.EndMileStoneName.length() > 0 ))
                mls = new String[] { InNormalValue.StartMileStoneName, InNormalValue.EndMileStoneName };

            else if (InNormalValue.StartMileStoneName != null && InNormalValue.StartMileStoneName.length() > 0 )
                mls = new String[] { InNormalValue.StartMileStoneName };

            else if (InNormalValue.EndMileStoneName != null && InNormalValue.EndMileStoneName.length() > 0 )
                    mls = new String[] { InNormalValue.EndMileStoneName };
            else
                mls = new String[0];

            // With no specs and no milestone names there is nothing to check, so a default
            // NormalValue is returned without any server call.
            if ((specLen < 1) &&(mls.length <1))
                    return new NormalValue();    

            // Output buffers are sized to the request arrays because validateSpecMls fills them by
            // index.
            String[] validSpecs = new String[specLen];
            long[] dateValues = new long[mls.length];
            int[] rangeValues = new int[mls.length];

            validateSpecMls( spec, mls, InObject, validSpecs, dateValues, rangeValues);

            // The result holds exactly one date slot and one range slot; both milestone ends are
            // written into these same two objects below.
            OutNormalValue = new NormalValue( new DateValue[1], new RangeValue[1], validSpecs,"","","" );

            OutNormalValue.optionalDate[0] = new DateValue();
            OutNormalValue.optionalRange[0] = new RangeValue();

            // Index 1 always fills the end fields; index 0 fills the start fields only when it
            // equals StartMileStoneName, so a lone end name {"M9"} goes to toDate and toRank.
            // Example: start M1 and end M2 fill fromDate from dates[0] and toDate from dates[1].
            for(int i = 0; i < mls.length; i++) {
                    // The whole validation aborts only when both date and rank are -1; with just
                    // one of them -1 the other is still used.
                    if( dateValues[i] == -1 && rangeValues[i] == -1)
                        throw new InvalidEffectivityException( "Failed to obtain Date or Range values" );

                    /* if the milestone is at the starting then filling the fromDate and
                     * fromRange members and its names else the toDate and toRange ...
                     */

                    if(i==1 || !mls[i].equals(InNormalValue.StartMileStoneName)) {
                        OutNormalValue.EndMileStoneName = mls[i];
                        // Dates arrive here already in milliseconds from validateSpecMls; a -1
                        // date paired with a valid rank is passed to the conversion as -1.
                        OutNormalValue.optionalDate[0].toDate = CfgDataConversion.longToDateCorba(dateValues[i]);
                        OutNormalValue.optionalRange[0].toRank = rangeValues[i];
                    }
                    else {
                        OutNormalValue.StartMileStoneName = mls[i];
                        OutNormalValue.optionalDate[0].fromDate = CfgDataConversion.longToDateCorba(dateValues[i]);
                        OutNormalValue.optionalRange[0].fromRank = rangeValues[i];
                    }
        
            }

            return OutNormalValue;
            }

            finally{
                    trace.endMethod();
            }
    }

    /**
     * Fills the three caller-allocated arrays in place from one server command: validOptionalSpec
     * needs at least optionalSpec.length slots, dateValues and rangeValues at least mls.length.
     * Any failure, including a too-short array or the command returning false, surfaces as
     * InvalidEffectivityException with one generic message.
     */
    public static void validateSpecMls(String[] optionalSpec, 
            String[] mls, 
            ENOVIDataObject obj,
            String[] validOptionalSpec, 
            long[] dateValues, 
            int[] rangeValues) throws InvalidEffectivityException{

            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateSpecMls");

            try{
            // The concatenated name is the same command that validateMileStone uses.
            String commandName = "LCANAV" + "_" + "ValidateSpecMlsCmd";
            ENOVIClientCommand command =
            ENOVCommandFactory.createClientCommand(commandName, obj.getLogonToken());

            // Set parameters

            command.setParameter("AFLProduct",obj);
            // The whole data object is sent under AFLProduct here, while validateMileStone sends
            // raw UUID bytes under that same parameter name.
            command.setParameter("SpecList",optionalSpec);
            command.setParameter("MlsList",mls);

            boolean result = command.execute();

            // The exception thrown here is caught by the catch below and replaced by a new one
            // with the same message.
            if (!result) {
                trace.println("Server command "+commandName+" falied.");
                throw new InvalidEffectivityException("Failed to validate the attached specs or milestones");        
            }
            String[] validSpecs = command.getStringResults("ValidSpecList");

            int[] dates = command.getIntegerResults("MlsDateValues");

            int[] ranges = command.getIntegerResults("MlsRangeValues");

            // Copied by index, so the server's list must be at least as long as the request;
            // blanked entries mark the invalid specs that validateNormalValue reports.
            for(int i = 0;i < optionalSpec.length; i++)
                validOptionalSpec[i] = validSpecs[i];



            // Dates come back in seconds; -1 marks an unknown milestone
            for(int i = 0; i < mls.length; i++) {
            // Seconds are widened to long before multiplying by 1000, because an int product
            // overflows above 2,147,483 seconds. Example: 1,000,000,000 s becomes
            // 1,000,000,000,000 ms. The -1 marker stays unscaled so callers can still test for it.
            if(dates[i]== -1)
                    dateValues[i] = dates[i];
            else
                dateValues[i] = (long)dates[i] * 1000;
                rangeValues[i] = ranges[i];
            }

        }catch(Exception e) {
            // The cause and its message are dropped here; callers see only the generic text.
            throw new InvalidEffectivityException("Failed to validate the attached specs or milestones");
        }
        finally{
                trace.endMethod();
        }

}

    /**
     * Checks only milestone names for a product given by UUID bytes, through the same server
     * command as validateSpecMls with an empty spec list. Returns false when the command fails and
     * true after filling dateValues and rangeValues by index; other exceptions become
     * InvalidEffectivityException carrying the original message.
     */
    public static boolean validateMileStone( ENOVILogonToken vpmSession,
                byte[] prdUUID, 
                String[] mls, 
                long[] dateValues, 
                int[] rangeValues) throws InvalidEffectivityException {

            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateMileStone");
            
            try{
            ENOVIClientCommand command =
                    ENOVCommandFactory.createClientCommand("LCANAV_ValidateSpecMlsCmd", vpmSession);

            // Set parameters
            command.setParameter("AFLProduct",prdUUID);
            // An empty spec list is sent so the command checks milestones alone.
            String[] specs = new String[0];
            command.setParameter("SpecList", specs);
            command.setParameter("MlsList",mls);

            boolean result = command.execute();
            if (!result) 
                return false;

            int[] dates = command.getIntegerResults("MlsDateValues");    
            int[] ranges = command.getIntegerResults("MlsRangeValues");

            for(int i = 0; i < mls.length; i++) {
                // Same seconds-to-milliseconds rule as validateSpecMls, with -1 passed through
                // unchanged.
                if(dates[i]== -1)
                    dateValues[i] = dates[i];
                else
                    dateValues[i] = (long)dates[i] * 1000;
                rangeValues[i] = ranges[i];
            }
    }

    catch( Exception e ) {
        throw new InvalidEffectivityException( e.getMessage() );
        }

    finally{
                trace.endMethod();
        }
        // Reached only when the try ended normally; the failed-command path returned false
        // earlier.
        return true;
    }

  /**
    * Get the objects associated with the action that references a
    * ENOVIA_MOD_GROUP object.
    *
    * @param input ENOVIDataObject
    * @return The associated objects, or an empty array if none
    */

  public static ENOVIDataObject[] getAFLProduct(ENOVIDataObject input, ENOVILogonToken token ) {

     // The string for the oldUUID's object GUID
     String oldUUID;
     String currentGUID = null;

     // No trace is opened here. A null input yields null, and an input without Actions yields an
     // empty array.
     if(input == null)
          return null;
     else
     {
        // The input's UUID string is the search key and is compared with every group mod reached
        // from the actions, so only a group mod input can produce a match.
        oldUUID = input.getObjectUUID();

        // Get the Actions
        ENOVIDataObject[] actionObjects = input.getRelatedObjects("Actions");
        if (actionObjects == null)
            return new ENOVIDataObject[0];

        // Four nested walks: action, AssociatedObjects, ProductView, GroupMod. At the first group
        // mod whose UUID equals the input's, that action's whole AssociatedObjects array is
        // returned, not just the object that led to the match.
        for (int actionIndex = 0; actionIndex < actionObjects.length; actionIndex++ ) {
          ENOVIDataObject[] testObjects = actionObjects[actionIndex].getRelatedObjects("AssociatedObjects");
          for (int testIndex = 0; testIndex < testObjects.length; testIndex++ ) {
              ENOVIDataObject[] prodViewObjects = testObjects[testIndex].getRelatedObjects("ProductView");
              for (int prodViewIndex = 0; prodViewIndex < prodViewObjects.length; prodViewIndex++ ){
                ENOVIDataObject[] gmObjects = prodViewObjects[prodViewIndex].getRelatedObjects("GroupMod");
                for (int gmIndex = 0; gmIndex < gmObjects.length; gmIndex++){

                  // Get the GroupMods
                  currentGUID = gmObjects[gmIndex].getObjectUUID(); 
                  // compareTo returning 0 is an exact, case-sensitive string match.
                  if ( currentGUID.compareTo( oldUUID) == 0) {
                      return testObjects;
                  }
                } 

              }
          }
        }    

    }

    return new ENOVIDataObject[0]; 
  }
  
  /**
  * Get the ECO action associated with a ENOVIA_MOD_GROUP
  * object.
  *
  * @param pObj ENOVIDataObject
  * @return Array of 1 ENOVIDataObject that contains the ECO, or an empty array
  */
  public static ENOVIDataObject[] getECO(ENOVIDataObject pObj, ENOVILogonToken token ) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getECO");
    try{
        // The string for the oldUUID's object GUID
        String oldUUID;
        String currentGUID = null;

        // Null input returns null here, inside the try, so the finally still closes the trace.
        if(pObj == null)
            return null;

        oldUUID = pObj.getObjectUUID();

        // Get the Actions
        ENOVIDataObject[] actionObjects = pObj.getRelatedObjects("Actions");

        // Missing or empty Actions yields an empty array.
        if((actionObjects==null) || (actionObjects.length<1))
            return new ENOVIDataObject[0]; 
        // A one-slot holder reused across actions: it is overwritten with each ECO action examined
        // and returned only when that action leads back to the input, so it always holds the
        // matching action.
        ENOVIDataObject[] retValues = new ENOVIDataObject[1];
        for (int actionIndex = 0; actionIndex < actionObjects.length; actionIndex++ ) {
            // Actions whose object type is not exactly "ECO" are skipped before any of their links
            // are read.
            if ( !actionObjects[actionIndex].getObjectType().equals ("ECO"))
                continue;
            ENOVIDataObject[] testObjects = actionObjects[actionIndex].getRelatedObjects("AssociatedObjects");

            retValues[0] = actionObjects[actionIndex];
            for (int testIndex = 0; testIndex < testObjects.length; testIndex++ ) {
                ENOVIDataObject[] prodViewObjects = testObjects[testIndex].getRelatedObjects("ProductView");
                for (int prodViewIndex = 0; prodViewIndex < prodViewObjects.length; prodViewIndex++ ){
                    ENOVIDataObject[] gmObjects = prodViewObjects[prodViewIndex].getRelatedObjects("GroupMod");
                    for (int gmIndex = 0; gmIndex < gmObjects.length; gmIndex++){

                        // Get the GroupMods
                        currentGUID = gmObjects[gmIndex].getObjectUUID(); 

                        if ( currentGUID.compareTo( oldUUID) == 0) {
                            return retValues;
                        }
                    } 
                }
            }
        }    
      // Reached when no ECO action leads back to the input's group mod.
      return new ENOVIDataObject[0]; 
    }
    finally{
        trace.endMethod();
    }

  }
  
  /**
  * <p>Returns the associated specifications to attach to a modification</p>
  *
  * @param modObject
  * @param token
  * @return Array of ENOVIDataObject specifications
  */
  public static ENOVIDataObject[] getSpecifications(ENOVIDataObject modObject, ENOVILogonToken token) {
   
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSpecifications");
     
    // Null gives null, with the trace closed here because the try has not started; otherwise the
    // SPECLIST links are returned as is, and a failure during the lookup returns null.
    if(modObject == null)
    {
        trace.endMethod();
        return null;
    }
     ENOVIDataObject[] retObjects = null;
     try{
     retObjects = modObject.getRelatedObjects("SPECLIST");
     return retObjects;
     }
     catch (Throwable ex) {
        return retObjects;
     }
     finally{
        trace.endMethod();
     }
  }
  
  /**
  * <p>Returns the associated milestones to attach to a modification</p>
  *
  * @param modObject
  * @param token
  * @return Array of ENOVIDataObject milestones
  */
  public static ENOVIDataObject[] getMilestones(ENOVIDataObject modObject, ENOVILogonToken token) {
    
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getMilestones");
     
     // Same pattern as the object-based getSpecifications, on the MILESTONES links.
     if(modObject == null)
     {
         trace.endMethod();
         return null;
     }
     ENOVIDataObject[] retObjects = null;
     try{
      retObjects = modObject.getRelatedObjects("MILESTONES");
        return retObjects;
    }
    catch (Throwable ex) {
        return retObjects;
    }
    finally{
        trace.endMethod();
    }
  }
 
  /**
  * <p>Method to get products where the filter
  * category is attached</p>
  *
  * @param prdObject
  * @param token
  * @return Array of ENOVIDataObject products
  */
  public static ENOVIDataObject[] getProductsWhereCatUsed(ENOVIDataObject prdObject,
                                                          ENOVILogonToken token) {
  
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWhereCatUsed");
     
    ENOVIDataObject[] retObjects = null;
    try{
        // Keeps only objects of type ProductRootClass from the helper's list; a null prdObject
        // gives null from the helper.
        retObjects = getCfgblesWhereVarUsed(prdObject, token, "ProductRootClass");
        return retObjects;
        
    }
    catch (Throwable ex) {
        return retObjects;
    }
    finally{ 
         trace.endMethod();
    }
  }   
  
    /**
     * <p>Method to get parts where the filter
     * category is attached</p>
     *
     * @param prdObject
     * @param token
     * @return Array of ENOVIDataObject parts
     */
    public static ENOVIDataObject[] getPartsWhereCatUsed(ENOVIDataObject prdObject,
                                                         ENOVILogonToken token) {
        WSTrace trace = 
            WSTraceMgr.startMethod(TRACE_NAME, 
                                    "CfgModServices::getPartsWhereCatUsed");

        ENOVIDataObject[] retObjects = null;
        try {
            // Same helper filtered to PartMaster objects.
            retObjects =
                    getCfgblesWhereVarUsed(prdObject, token, "PartMaster");
            return retObjects;

        } catch (Throwable ex) {
            return retObjects;
        } finally {
            trace.endMethod();
        }
    }
    
  /**
  * <p>Method to get the configurables of a given type
  * where the variant is attached</p>
  *
  * @param prdObject
  * @param token
  * @param type Object type of the configurables to keep
  * @return Array of ENOVIDataObject configurables
  */
  private static ENOVIDataObject[] getCfgblesWhereVarUsed(ENOVIDataObject prdObject,
                                                          ENOVILogonToken token, 
                                                          String type) {
  
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCfgblesWhereVarUsed");
     
    
     // Null gives null; every other path, including a failed command or a thrown error, returns an
     // array, empty when nothing matches.
     if(prdObject == null)
     {
        trace.endMethod();
        return null;
     }
    
     ENOVIDataObject[] retObjects = new ENOVIDataObject[0];
     try{
    
        // All six public where-used methods share this one server command; only the type filter
        // below separates products from parts.
        ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfProductsCmd", token);
            
        // Set parameters
        command.setParameter("Param0", prdObject);
          
      
        // Execute command
        boolean result = command.execute();
    
         ENOVIDataObject[] prodObjects = null;
         if (result) {
             prodObjects =  command.getObjectResults("result");
            if (prodObjects == null || prodObjects.length < 1) {
                trace.println("Could not able to obtain the list of Configurables attached for the Variant.");
            }
             else {
                Vector v = new Vector();
                for (int i=0; i<prodObjects.length; i++) {
                    // Exact, case-sensitive type match. Example: results typed ProductRootClass,
                    // PartMaster, ProductRootClass filtered on ProductRootClass give a two-element
                    // array in server order.
                    if (prodObjects[i].getObjectType().equals(type))
                        v.addElement(prodObjects[i]);
                }
                if (v.size()>0) {
                    retObjects = new ENOVIDataObject[v.size()];
                    v.copyInto(retObjects);
                }
             }   
         }
         else {
            trace.println("ERROR! Failed to obtain the list of Configurables attached for the Variant.");
          }
         
        return retObjects;
        
    }
    catch (Throwable ex) {
        return retObjects;
    }
    finally{
    
        trace.endMethod();
    }
  }
  
  /**
  * <p>Method to get products where the milestone or
  * specification is attached</p>
  *
  * @param variant
  * @param token
  * @return Array of ENOVIDataObject products
  */
  public static ENOVIDataObject[] getProductsWherePrgUsed(ENOVIDataObject variant, 
                                                          ENOVILogonToken token) {
  
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWherePrgUsed");
    
   // The null check happens here, before the helper, so the helper's own null check is not reached
   // for this caller.
   if(variant == null)
   {
        trace.endMethod();
        return null;
   }
   ENOVIDataObject[] retObjects = null;
   try{
      // The result depends only on the variant and the ProductRootClass filter, the same lookup as
      // getProductsWhereCatUsed.
      retObjects = getCfgblesWhereVarUsed(variant, token, "ProductRootClass");
      return retObjects;
     
    }
    catch (Throwable ex) {
        return retObjects;
    }
    finally{
        trace.endMethod();
    }

  }

    /**
     * <p>Method to get parts where the milestone or
     * specification is attached</p>
     *
     * @param variant
     * @param token
     * @return Array of ENOVIDataObject parts
     */
    public static ENOVIDataObject[] getPartsWherePrgUsed(ENOVIDataObject variant,
                                                         ENOVILogonToken token) {

        WSTrace trace = 
            WSTraceMgr.startMethod(TRACE_NAME, 
                                    "CfgModServices::getProductsWherePrgUsed");

        if (variant == null)
        {
            trace.endMethod();
            return null;
        }
        ENOVIDataObject[] retObjects = null;
        try {
            // Same lookup as getPartsWhereCatUsed, filtered to PartMaster.
            retObjects =
                    getCfgblesWhereVarUsed(variant, token, "PartMaster");
            return retObjects;
        } catch (Throwable ex) {
            return retObjects;
        } finally {
            trace.endMethod();
        }

    }    
    
  /**
  * <p>Method to get products where the specification is
  * attached</p>
  *
  * @param specObj
  * @param token
  * @return Array of ENOVIDataObject products
  */
  public static ENOVIDataObject[] getProductsWhereSpecUsed(ENOVIDataObject specObj,
                                                           ENOVILogonToken token) {
    
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWhereSpecUsed");
     
    ENOVIDataObject[] retObjects = null;
    try{
        // Same lookup filtered to ProductRootClass; a null specObj reaches the helper, which
        // returns null.
        retObjects = getCfgblesWhereVarUsed(specObj, token, "ProductRootClass");
        return retObjects;
        
    }
    catch (Throwable ex) {
        return retObjects;
    }
    finally{
        
        trace.endMethod();
    } 
  }  
  
    /**
     * <p>Method to get parts where the specification is
     * attached</p>
     *
     * @param specObj
     * @param token
     * @return Array of ENOVIDataObject parts
     */
    public static ENOVIDataObject[] getPartsWhereSpecUsed(ENOVIDataObject specObj,
                                                          ENOVILogonToken token) {

        WSTrace trace = 
            WSTraceMgr.startMethod(TRACE_NAME, 
                                    "CfgModServices::getProductsWhereSpecUsed");

        ENOVIDataObject[] retObjects = null;
        try {
            retObjects =
                    getCfgblesWhereVarUsed(specObj, token, "PartMaster");
            return retObjects;

        } catch (Throwable ex) {
            return retObjects;
        } finally {

            trace.endMethod();
        }
    }
    
  /**
  * <p>This method is to get list of programs attached to a variant.</p>
  *
  * @param variant
  * @param token
  * @return Array of ENOVIDataObject programs
  */  
  public static ENOVIDataObject[] getAttachedPrograms( ENOVIDataObject variant, 
                                                       ENOVILogonToken token) {
       
       
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getAttachedPrograms");
     
    
      if(variant == null)
      {
             trace.endMethod();
             return null;
      }
      ENOVIDataObject[] retObjects = null;
    
      try{
                
         // Same server command as getAttachedCategories; Param1 selects what is listed, PROGRAM
         // here.
         ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfVariantsCmd", token);
            
         // Set parameters
         command.setParameter("Param0", variant); 
         command.setParameter("Param1", "PROGRAM");
      
         // Execute command
         boolean result = command.execute();
                            
        
          
            // Three outcomes: null when the command fails, an empty array when it succeeds with no
            // objects, otherwise the objects as returned; a thrown error returns whatever had been
            // assigned so far.
            if (result) {
                retObjects = command.getObjectResults("result");  
                if (retObjects == null) {
                    trace.println("Could not able to obtain the list of programs attached.");
                    retObjects = new ENOVIDataObject[0];
                }
            }
            else {
               trace.println("ERROR! Failed to get list of programs attached.");
            }
            
        return retObjects;
        
      }
      catch (Throwable ex) {
        return retObjects;
      }
      finally{
        
        trace.endMethod();
      }   
  
  }
  
  
  /**
  * <p>This method is to get list of categories attached to a variant.</p>
  *
  * @param variant
  * @param token
  * @return Array of ENOVIDataObject categories 
  */  
  public static ENOVIDataObject[] getAttachedCategories( ENOVIDataObject variant, 
                                                         ENOVILogonToken token) {
       
       
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModServices::getAttachedCategories");
     
    
      if(variant == null)
      {
             trace.endMethod();
             return null;
      }
    
      ENOVIDataObject[] retObjects = null;
      try{
        ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfVariantsCmd", token);
            
        // Set parameters
        command.setParameter("Param0", variant); 
        // CATEGORYSPEC selects categories from the same command; null and empty outcomes follow
        // getAttachedPrograms.
        command.setParameter("Param1", "CATEGORYSPEC");
        // Execute command
        boolean result = command.execute();
                            
        
          
            if (result) {
                retObjects = command.getObjectResults("result");  
                if (retObjects == null) {
                    trace.println("Could not able to obtain the list of categories attached.");
                    retObjects = new ENOVIDataObject[0];
                }
            }
            else {
               trace.println("ERROR! Failed to get list of categories attached.");
            }
            
        return retObjects;
      }
      catch (Throwable ex) {
        return retObjects;
      }
      finally{
       trace.endMethod();
      }
  }
  
  /**
   * Asks the server for one modification's effectivity as a single string under the current
   * CATSession's logon. Returns null for a null or empty UUID, the empty string when the command
   * fails, and otherwise the server's string, which may itself be null or empty.
   */
  public static String getModEffAsString(byte[] modUUID) {

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                      "CfgModServices::getModEffAsString");
    if( (modUUID == null)||(modUUID.length<1) )
    {
        trace.endMethod();
        return null;
    }
    try {   
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetModStringCmd", LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));
        // Set parameters
        command.setParameter("Param0", modUUID);
 
        // Execute command
        boolean result = command.execute();

        String retObjects = "";
        if (result) {
            retObjects = command.getStringResult("result");
            trace.println("Modification Effectivity = " + retObjects);
            if (retObjects == null || retObjects.length() < 1) {
                trace.printError("No results from get modification effectivity");
            }
        }
        return retObjects;
    }
    finally {
        trace.endMethod();
    }
  }
  
    /**
     * Fetches both condition sequences for an object key in one positional server message and
     * returns a two-slot array. Returns null for a null or empty UUID; a slot stays null when its
     * streamer is null, and a thrown error returns the slots filled so far.
     */
    public static XEffectivityValues[][] getCondition(byte[] oldUUID)
        throws ENOVGeneralException {

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonCondition");
        if( (oldUUID == null)||(oldUUID.length<1) )
        {
            trace.endMethod();
            return null;
        }
        
        XEffectivityValues[][] effValues = new XEffectivityValues[2][];
        
        try{
            SessionToken sessionToken = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()).getSessionToken();
            ServerReference serverRef = new ServerReference(sessionToken);
            trace.println("Using session token to create server reference.");
            System.out.println( "CfgModServices::getCommonCondition: Using session token to create server reference.");
    
            ENOVIStreamable[] paramsArray = new ENOVIStreamable[1];
            BObjectKey IDLBObjectKey = CfgDataConversion.getBObjectKeyForUuid(oldUUID);
            paramsArray[0] = new BObjectKeyStreamerLT(IDLBObjectKey);

            // The 2 requests two result streamers, and both are read below.
            ENOVIStreamable[] result = serverRef.sendLCANavMessageToServer("LCANAV_GetConditionCmd",
                paramsArray, 2);


            // Both casts run before either slot is assigned, so a mismatched type leaves both
            // slots null when the catch returns.
            XEffectivityValuesSeqStreamerLT effStreamer = (XEffectivityValuesSeqStreamerLT)result[0];
            XEffectivityValuesSeqStreamerLT condStreamer = (XEffectivityValuesSeqStreamerLT)result[1];

            if (effStreamer != null) {
                effValues[0] = (XEffectivityValues[])effStreamer.getObject();                
            }else {
                trace.println("Command - getCommonCondition - returned NULL for NormalValue-AllDomains");
            }
            
            if (condStreamer != null) {
                effValues[1] = (XEffectivityValues[])condStreamer.getObject();                
            }else {
                trace.println("Command - getCommonCondition - returned NULL for XEffctivity values");
            }
        }
        catch (Throwable ex) {
            return effValues;
        }
        finally {
            trace.endMethod();
        }

        return effValues;
    }

    public static void setBuildModeFlag (boolean tr) {
        
        // Replaces the value that getBuildModeFlag returns to all later callers.
        buildModeFlag = tr;
    }

    public static boolean getBuildModeFlag () {
        
        return buildModeFlag;
    }

    /**
     * Fetches an object's actual effectivity by its UUID bytes and wraps each domain and
     * effectivity pair in an ActualEff data object. Returns an empty array when the command fails
     * or either result list is null; the two lists are read as parallel, index i of each belonging
     * to one entry.
     */
    public static ENOVIDataObject[] getActualEffectivity(ENOVIDataObject effNodeTypeObject, ENOVILogonToken token)
    {
  
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getActualEffectivity");
    	try{
        
        // effNodeTypeObject must be non-null; its UUID string is turned into bytes before being
        // sent as Param0.
        String inUUID =effNodeTypeObject.getObjectUUID();	
        trace.println("uuid of the incoming object is = "+inUUID);

        byte[] byteArray = CfgDataConversion.hexToBytes(inUUID);
        trace.println("Using session token to create server reference.");
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetEffForII", token);
        trace.println("uuid length = "+byteArray.length);
        command.setParameter("Param0",byteArray);
      
        boolean result = command.execute();
        trace.println("Command -GetEffForII- execution result = "+result);
      
        ENOVIDataObject[] retEffList = null;
        if(result)
        {
           String[] domainArray = command.getStringResults("EffectivityDomain");
           String[] effString = command.getStringResults("EffectivityString");

           if((domainArray == null)|| (effString == null))
             return new ENOVIDataObject[0];

         // The count comes from the domain list alone, so the effectivity list must be at least as
         // long.
         int outEffLength = domainArray.length;
            
         trace.println("list of objects returned from SIDL : "+outEffLength);
         retEffList = new ENOVIDataObject[outEffLength];
           
         for (int i=0;i<outEffLength;i++)
         {
             trace.println("list of domains : "+domainArray[i]);
             trace.println("list of eff string : "+effString[i]);

             SimpleXmlNode node = new SimpleXmlNode("ActualEff"); 

             node.setAttrValue ("Effectivity", effString[i]);                                                                    
             node.setAttrValue ("Domain", domainArray[i]);
                  
             ENOVSimpleDataObject simpObj = new ENOVSimpleDataObject(node, token);
             simpObj.postCreateInit();        
                  
             retEffList[i] = simpObj;
          }           
          return retEffList;
       }

       return new ENOVIDataObject[0];
    }
    finally {
               trace.endMethod();
     }
}
 
      
  /**
   * Same flow as getActualEffectivity with the computed-effectivity command and result names,
   * building ComputedEff objects with the same Effectivity and Domain attributes.
   */
  public static ENOVIDataObject[] getComputedEffectivity(ENOVIDataObject effNodeTypeObject, ENOVILogonToken token)
  {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getComputedEffectivity");
    	try{
        
        String inUUID =effNodeTypeObject.getObjectUUID();	
        trace.println("uuid of the incoming object is = "+inUUID);

        byte[] byteArray = CfgDataConversion.hexToBytes(inUUID);
        trace.println("Using session token to create server reference.");
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetComputedEff", token);
        trace.println("uuid length = "+byteArray.length);
        command.setParameter("Param0",byteArray);
      
        boolean result = command.execute();
        trace.println("Command -GetComputedEff- execution result = "+result);
      
        ENOVIDataObject[] retEffList = null;
        if(result)
        {
           String[] domainArray = command.getStringResults("ComputedEffectivityDomain");
           String[] effString = command.getStringResults("ComputedEffectivityString");

           if((domainArray == null)|| (effString == null))
             return new ENOVIDataObject[0];

         // As in getActualEffectivity, the domain list sets the count and the effectivity list is
         // read at the same indexes.
         int outEffLength = domainArray.length;
            
         trace.println("list of objects returned from SIDL : "+outEffLength);
         retEffList = new ENOVIDataObject[outEffLength];
           
         for (int i=0;i<outEffLength;i++)
         {
             trace.println("list of domains : "+domainArray[i]);
             trace.println("list of eff string : "+effString[i]);

             SimpleXmlNode node = new SimpleXmlNode("ComputedEff"); 

             node.setAttrValue ("Effectivity", effString[i]);
             node.setAttrValue ("Domain", domainArray[i]);
                  
             ENOVSimpleDataObject simpObj = new ENOVSimpleDataObject(node, token);
             simpObj.postCreateInit();        
                  
             retEffList[i] = simpObj;
          }           
          return retEffList;
        }

        return new ENOVIDataObject[0];
    }
    finally {
               trace.endMethod();
     }
}
  
  /**
   * Lists the operations the server reports as solved for the object and pairs each operation type
   * with the modification object at the same index in one SolvedOperations data object.
   */
  public static ENOVIDataObject[] getSolvedOperations(ENOVIDataObject effNodeTypeObject, ENOVILogonToken token)
  {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSolvedOperations");
    	try{
        
        String inUUID =effNodeTypeObject.getObjectUUID();	
        trace.println("uuid of the incoming object is = "+inUUID);

        byte[] byteArray = CfgDataConversion.hexToBytes(inUUID);
        trace.println("Using session token to create server reference.");
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetSolvedOperations", token);
        trace.println("uuid length = "+byteArray.length);
        command.setParameter("Param0",byteArray);
      
        boolean result = command.execute();
        trace.println("Command -GetComputedEff- execution result = "+result);
      
        ENOVIDataObject[] returnObjArray = null;
        if(result)
        {
           String[] solvedOps = command.getStringResults("SolvedOperationType");
           ENOVIDataObject[] modObjArray = command.getObjectResults("ModificationObject");
           // Either list missing gives an empty array; the count comes from the operation list, so
           // modObjArray must be at least as long.
           if((solvedOps== null) || (modObjArray == null))
             return new ENOVIDataObject[0];
         
           int solvedOpsLength = solvedOps.length;
            
           trace.println("list of objects returned from SIDL : "+solvedOpsLength);
           returnObjArray = new ENOVIDataObject[solvedOpsLength];
           
           for (int i=0;i<solvedOpsLength;i++)
           {
             
             SimpleXmlNode node = new SimpleXmlNode("SolvedOperations"); 

             node.setAttrValue ("Operation", solvedOps[i]);

             // Name and effectivity string come from attributes of the modification at the same
             // index, so each output object joins the two result lists row by row.
             String modName = modObjArray[i].getAttrString("MOD_NAME");
             String modEff = modObjArray[i].getAttrString("OPTIM_STRING");

             node.setAttrValue ("ModName", modName);
             node.setAttrValue ("Effectivity", modEff);
                  
             ENOVSimpleDataObject simpObj = new ENOVSimpleDataObject(node, token);
             simpObj.postCreateInit();        
                  
             returnObjArray[i] = simpObj;
          }           
            return returnObjArray;
        }

      return new ENOVIDataObject[0];
    }
    finally {
               trace.endMethod();
     }
}
   
  
  /**
   * Wraps each unsolved-operation string in an UnsolvedOperations data object with a single Name
   * attribute. Returns an empty array when the command fails or reports no strings.
   */
  public static ENOVIDataObject[] getUnsolvedOperations(ENOVIDataObject effNodeTypeObject, ENOVILogonToken token)
  {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getUnsolvedOperations");
    	try{
        
        String inUUID =effNodeTypeObject.getObjectUUID();	
        trace.println("uuid of the incoming object is = "+inUUID);

        byte[] byteArray = CfgDataConversion.hexToBytes(inUUID);
        trace.println("Using session token to create server reference.");
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetUnsolvedOperations", token);
        trace.println("uuid length = "+byteArray.length);
        command.setParameter("Param0",byteArray);
      
        boolean result = command.execute();
        trace.println("Command -GetComputedEff- execution result = "+result);
      
        ENOVIDataObject[] retEffList = null;
        if(result)
            {

                String[] unsolvedOPs = command.getStringResults("UnsolvedOperationString");

                if((unsolvedOPs== null) || (unsolvedOPs.length < 1))
                return new ENOVIDataObject[0];

             int unsolvedOpsLength = unsolvedOPs.length;
                trace.println("list of objects returned from SIDL : "+unsolvedOpsLength);
                retEffList = new ENOVIDataObject[unsolvedOpsLength];
                for (int i=0;i<unsolvedOpsLength;i++)
                {

                    SimpleXmlNode node = new SimpleXmlNode("UnsolvedOperations"); 
                    node.setAttrValue ("Name", unsolvedOPs[i]);
                    ENOVSimpleDataObject simpObj = new ENOVSimpleDataObject(node, token);
                    simpObj.postCreateInit();        
                    retEffList[i] = simpObj;
                }

                return retEffList;
              
            }

        return new ENOVIDataObject[0];
  }
  finally {
             trace.endMethod();
     }
}
  
   /**
    * Runs the same command as getComputedEffectivity, but under the current CATSession's logon,
    * and joins the results into one text block with one line per domain. Returns the empty string
    * when the command fails or either list is null.
    */
   public static String getComputedEffectivityString(ENOVIDataObject effNodeTypeObject)
   {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getComputedEffectivity");
        try{
        
        String inUUID =effNodeTypeObject.getObjectUUID();	
        trace.println("uuid of the incoming object is = "+inUUID);

        byte[] byteArray = CfgDataConversion.hexToBytes(inUUID);
        trace.println("Using session  to create server reference.");
        ENOVIClientCommand command =
                ENOVCommandFactory.createClientCommand("LCANAV_GetComputedEff", LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));
        trace.println("uuid length = "+byteArray.length);
        command.setParameter("Param0",byteArray);
      
        boolean result = command.execute();
        trace.println("Command -GetComputedEff- execution result = "+result);
      
       
        StringBuffer compEffString = new StringBuffer();
        if(result)
        {
           String[] domainArray = command.getStringResults("ComputedEffectivityDomain");
           String[] effString = command.getStringResults("ComputedEffectivityString");

           if((domainArray == null)|| (effString == null))
             return new String("");

         int outEffLength = domainArray.length;
            
         trace.println("list of objects returned from SIDL : "+outEffLength);
         for (int i=0;i<outEffLength;i++)
         {
             trace.println("list of domains : "+domainArray[i]);
             trace.println("list of eff string : "+effString[i]);

             // Each line reads <DOMAIN>, the domain, " : (", the effectivity and ")" plus a
             // newline. Example: domain D1 with effectivity E gives "<DOMAIN>D1 : (E)\n".
             compEffString.append("<DOMAIN>"+domainArray[i]+" : (" +effString[i]+")"+"\n");
          }           
          return compEffString.toString();
        }

        return new String("");
    }
    finally {
               trace.endMethod();
     }
    
}
}
