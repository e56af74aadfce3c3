/*
 * Converts configuration effectivity data between the IDL structures (NormalValue,
 * XEffectivityValues, DateCorba) and the string-backed NormalValueIF objects, and supplies the
 * hex, date and "##"-token helpers that conversion needs. Reading goes through getNormalValueIFs,
 * then convertOrAndNVstoNVIFs for each domain, then convertAndNVsToNVIF for each row. That last
 * step asks checkNVType to turn each NormalValue into a type name and "##"-joined data, then
 * instantiates the class configured for that type. Writing goes the other way through
 * getXEffectivityValues and retrieveNVs, which group NormalValueIF objects by domain. Every method
 * is static and keeps no state beyond the constants; the date helpers store months 1-based in
 * DateCorba and 0-based in Calendar.
 */
package com.ds.lcajconfig.lcacfgbase.services;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.vpm.base.util.VpmLanguage;
import com.dassault_systemes.vpm.config.services.CfgNLSConversionServices;
import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.objects.CatagorySpecEff;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.objects.ProgramMileStoneEff;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CfgDataConversion
{
    private static final String TRACE_NAME             = "LCAJConfig.LCACfgCmds.CfgDataConversion";
    /**
     * Localized text looked up once, at class load, under the resource key "spec_not" of
     * VpmLanguage.VPMConfigRB.
     */
    protected static String     NlsNOTString           = VpmLanguage.VPMConfigRB
                                                               .getString("spec_not");
    /**
     * Separator between the fields of the data strings built by checkNVType and split by
     * tokenizeString, which spells the same "##" literally, so changing it here alone would put
     * the two out of step.
     */
    public static final String  strEffToken            = "##";

    public CfgDataConversion()
    {
    }

    /**
     * Parses pairs of hex digits into bytes: "0aff" gives {10, -1}, since Integer.valueOf("ff",
     * 16) is 255 and byteValue wraps it to -1. An odd trailing digit is dropped because fsz rounds
     * down, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String strHex)
    {
        char[] chs = strHex.toCharArray();
        int fsz = chs.length / 2;
        byte[] ret = new byte[fsz];
        String strB;
        for (int i = 0; i < fsz; i++)
        {
            strB = new StringBuffer().append("").append(chs[i * 2])
                    .append(chs[i * 2 + 1]).toString();
            ret[i] = Integer.valueOf(new String(strB), 16).byteValue();
        }
        return ret;
    }

    /**
     * Hex-encodes each byte as exactly two lowercase digits via byteToString, so the result is
     * twice the array's length and hexToBytes turns it back into the same bytes.
     */
    public static String byteArrayToString(byte[] bArray)
    {
        int len = bArray.length;
        StringBuffer sbuff = new StringBuffer(2 * len);
        for (int i = 0; i < len; i++)
            sbuff.append(byteToString(bArray[i]));

        return new String(sbuff.toString());
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -128 yields "ffffff80" and only the last
     * two digits "80" are kept. Values 0 to 15 give one digit, such as "a" for 10, and get a
     * leading zero to make "0a".
     */
    public static String byteToString(byte b)
    {
        String ret = new String(Integer.toHexString(b));
        int stln = ret.length();
        if (stln > 2) ret = ret.substring(stln - 2, stln);
        if (b >= 0 && b <= 15)
            ret = new StringBuffer().append("0").append(ret).toString();
        return ret;
    }

    /**
     * Builds the IDL BaseObject from the data object's name, type and UUID; the UUID string is
     * expected to be hex and is decoded by hexToBytes, and the third constructor argument is
     * passed as null.
     */
    public static BaseObject convertToBaseObject(ENOVIDataObject idataobject)
    {
        return new BaseObject(idataobject.getObjectName(), idataobject
                .getObjectType(), null, hexToBytes(idataobject.getObjectUUID()));
    }

    /**
     * Goes through convertToBaseObject first, so the same hex UUID rule applies, then lets
     * CfgNLSConversionServices build the NLS form.
     */
    public static NlsBaseObject convertToNlsBaseObject(
            ENOVIDataObject idataobject)
    {
        return CfgNLSConversionServices
                .convert(convertToBaseObject(idataobject));
    }

    /**
     * Wraps a copy of the UUID bytes in a key tagged "UUID"; because the bytes are copied, later
     * changes to the caller's array do not reach the key.
     */
    public static BObjectKey getBObjectKeyForUuid(byte uuid[])
    {
        BObjectKey bobjectkey = new BObjectKey();
        bobjectkey.object_type = new String("UUID");
        bobjectkey.UUID = new byte[uuid.length];
        System.arraycopy(uuid, 0, bobjectkey.UUID, 0, uuid.length);

        return bobjectkey;
    }

    /**
     * Renders one NormalValue as display text. A spec condition becomes its first spec, prefixed
     * by " ! " when EndMileStoneName is "FALSE"; anything else becomes "start - end". Returns null
     * for null input or when either bound cannot be resolved.
     */
    public static String convertCommonCondition(NormalValue inputNormalValue)
    {
        WSTrace wstrace = WSTraceMgr.startMethod(
                "LCAJConfig.LCACfgCmds.CfgDataConversion",
                "CfgDataConversion::convert:NormalValueForCommonCondition");
        // The finally block ends the trace on every exit, including the early null returns.
        try
        {
            if (inputNormalValue == null) return null;
            wstrace.println(new StringBuffer().append(
                    "input normal value = ").append(
                    inputNormalValue.toString()).toString());
            String strResult = null;
            // A non-empty spec list wins over milestones, ranges and dates; EndMileStoneName must
            // then be non-null because equals is called on it.
            if (inputNormalValue.optionalSpec != null
                    && inputNormalValue.optionalSpec.length > 0)
            {
                wstrace.println("This is a specification common condition.");
                if (inputNormalValue.EndMileStoneName.equals("FALSE"))
                    strResult = new StringBuffer().append(" ! ").append(
                            inputNormalValue.optionalSpec[0]).toString();
                else
                    strResult = inputNormalValue.optionalSpec[0];
                return strResult;
            }
            wstrace
                    .println("This is a common condition with start-end value");
            String sStartEnd[] = { inputNormalValue.StartMileStoneName,
                    inputNormalValue.EndMileStoneName };
            // Each bound is resolved on its own, trying the milestone name, then the first range,
            // then the first date. For example, start milestone "M1" with no end milestone and a
            // range whose toRank is 5 yields "M1 - 5".
            for (int i = 0; i < 2; i++)
                if (sStartEnd[i] != null && sStartEnd[i].length() > 0)
                {
                    wstrace.println(new StringBuffer().append(
                            i != 0 ? "End" : "Start").append(
                            " value is a milestone:").append(sStartEnd[i])
                            .toString());
                } else if (inputNormalValue.optionalRange != null
                        && inputNormalValue.optionalRange.length > 0)
                {
                    int rankValue = i != 0 ? inputNormalValue.optionalRange[0].toRank
                            : inputNormalValue.optionalRange[0].fromRank;
                    // Only the end bound treats a rank of -1 specially, writing the literal "oo";
                    // a start rank of -1 is printed as "-1".
                    if (i != 0 && rankValue == -1)
                    {
                        sStartEnd[i] = "oo";
                        wstrace.println(new StringBuffer().append(
                                "End value is a range:").append(sStartEnd[i])
                                .toString());
                    } else
                    {
                        sStartEnd[i] = Integer.toString(rankValue);
                        wstrace.println(new StringBuffer().append(
                                i != 0 ? "End" : "Start").append(
                                " value is a range:").append(sStartEnd[i])
                                .toString());
                    }
                } else if (inputNormalValue.optionalDate != null
                        && inputNormalValue.optionalDate.length > 0)
                {
                    DateCorba dateCorba = i != 0 ? inputNormalValue.optionalDate[0].toDate
                            : inputNormalValue.optionalDate[0].fromDate;
                    // As with ranges, only an end date whose year is -1 becomes "oo"; a start date
                    // is always formatted.
                    if (i != 0 && dateCorba.year == -1)
                    {
                        sStartEnd[i] = "oo";
                        wstrace.println(new StringBuffer().append(
                                "End value is a date:").append(sStartEnd[i])
                                .toString());
                    } else
                    {
                        // DateCorba months count from 1 while GregorianCalendar counts from 0,
                        // hence month - 1.
                        java.util.Date dConvert = new GregorianCalendar(
                                dateCorba.year, dateCorba.month - 1,
                                dateCorba.day, dateCorba.hour, dateCorba.min,
                                dateCorba.sec).getTime();
                        // Formatted in the JVM default locale's short date style, so the text
                        // varies with the server locale.
                        sStartEnd[i] = DateFormat.getDateInstance(DateFormat.SHORT).format(
                                dConvert);
                        wstrace.println(new StringBuffer().append(
                                i != 0 ? "End" : "Start").append(
                                " value is a date:").append(sStartEnd[i])
                                .toString());
                    }
                } else
                {
                    wstrace.println(new StringBuffer().append(
                            "Can not determine ").append(i != 0 ? "End"
                            : "Start").append(" value.").toString());
                    // One unresolvable bound discards the whole condition rather than printing a
                    // partial one.
                    return null;
                }

            strResult = new StringBuffer().append(sStartEnd[0]).append(" - ")
                    .append(sStartEnd[1]).toString();
            return strResult;
        } finally
        {
            wstrace.endMethod();
        }
    }

    /**
     * Builds one XEffectivityValues per domain, in the order of domains and with an empty
     * description. A domain with no matching NormalValueIF still gets an entry, whose Effectivity
     * is an empty array.
     */
    public static XEffectivityValues[] getXEffectivityValues(
            NormalValueIF inputNormalValueIF[], String domains[])
    {
        Vector effs = new Vector();
        for (int i = 0; i < domains.length; i++)
        {
            NormalValue nvalues[][] = retrieveNVs(
                    inputNormalValueIF, domains[i]);
            effs.addElement(new XEffectivityValues(domains[i], "", nvalues));
        }
        XEffectivityValues ret[] = new XEffectivityValues[effs.size()];
        effs.copyInto(ret);
        return ret;
    }

    /**
     * Each NormalValueIF whose domain equals domainString becomes one row holding its
     * getNormalValues() array, in input order. Entries with a null domain never match, and
     * domainString itself must be non-null.
     */
    public static NormalValue[][] retrieveNVs(NormalValueIF normalValueIFS[],
            String domainString)
    {
        Vector arrNVs = new Vector();
        for (int i = 0; i < normalValueIFS.length; i++)
            if (domainString.equals(normalValueIFS[i].getDomain()))
                arrNVs.addElement(normalValueIFS[i]);

        NormalValue retList[][] = new NormalValue[arrNVs.size()][];
        for (int i = 0; i < arrNVs.size(); i++)
        {
            NormalValueIF iNormalValueIF = (NormalValueIF) arrNVs.elementAt(i);
            retList[i] = iNormalValueIF.getNormalValues();
        }

        return retList;
    }

    /**
     * Flattens the rows of every domain into NormalValueIF objects in input order, skipping null
     * entries and null Effectivity arrays. Rows that cannot be converted are dropped, so the
     * result can be shorter than the row count, and it is an empty array, not null, when nothing
     * converts.
     */
    public static NormalValueIF[] getNormalValueIFs(XEffectivityValues inEffs[])
    {
        Vector refv = new Vector();
        for (int i = 0; i < inEffs.length; i++)
        {
            if (inEffs[i] == null)
                continue;
            String domain = inEffs[i].Domain;
            NormalValue effs[][] = inEffs[i].Effectivity;
            if (effs == null)
                continue;
            Vector nvifs = convertOrAndNVstoNVIFs(effs, domain);
            for (int j = 0; j < nvifs.size(); j++)
                refv.addElement(nvifs.elementAt(j));
        }

        if (refv.size() < 1)
            return new NormalValueIF[0];
        NormalValueIF retNVIFS[] = new NormalValueIF[refv.size()];
        refv.copyInto(retNVIFS);
        return retNVIFS;
    }

    /**
     * Converts each row of effs once; null results are left out rather than kept as placeholders.
     */
    private static Vector convertOrAndNVstoNVIFs(NormalValue effs[][],
            String domain)
    {
        Vector refv = new Vector();
        NormalValueIF nvif = null;
        for (int i = 0; i < effs.length; i++)
        {
            nvif = convertAndNVsToNVIF(effs[i], domain);
            if (nvif != null) refv.addElement(nvif);
        }

        return refv;
    }

    /**
     * Turns one row of NormalValues into a single NormalValueIF: each value is classified by
     * checkNVType, and the implementing class is chosen from the resulting type name.
     */
    public static NormalValueIF convertAndNVsToNVIF(NormalValue nvs[],
            String domain)
    {
        NormalValueIF nvif = null;
        Vector argNVTypes = new Vector();
        try
        {
            for (int i = 0; i < nvs.length; i++)
            {
                String nv[] = new String[2];
                checkNVType(nvs[i], nv);
                argNVTypes.addElement(nv);
            }

            String specName = "SpecNV";
            // The first non-spec type names the class; a row holding only specs uses "SpecNV".
            for (int i = 0; i < argNVTypes.size(); i++)
            {
                String nvTypeInfo[] = (String[]) argNVTypes.elementAt(i);
                if (!nvTypeInfo[0].equals("SpecNV"))
                {
                    specName = nvTypeInfo[0];
                    break;
                }
            }

            String inputSpecValue = "";
            String noneSpecValue = "";
            // Spec data are comma-joined in order, while among non-spec entries only the last
            // one's data survives, each overwriting the previous.
            for (int i = 0; i < argNVTypes.size(); i++)
            {
                String nvTypeInfo[] = (String[]) argNVTypes.elementAt(i);
                if (nvTypeInfo[0].equals("SpecNV"))
                    if (inputSpecValue.length() < 1)
                        inputSpecValue = nvTypeInfo[1];
                    else
                        inputSpecValue = new StringBuffer().append(
                                inputSpecValue).append(",").append(
                                nvTypeInfo[1]).toString();
                else
                    noneSpecValue = nvTypeInfo[1];
            }

            // Rows classified as ("MileStoneRangeNV", "M1##5##"), ("SpecNV", "A") and ("SpecNV", "
            // ! B") give class key "MileStoneRangeNV" and value "M1##5##A, ! B". No separator is
            // placed between the non-spec data and the specs.
            String tmpInputSpecValue = new StringBuffer().append(noneSpecValue)
                    .append(inputSpecValue).toString();
            // The implementing class for each value type is configured as a system property
            String className = System.getProperty(specName);
            // With no property set for the type name the method returns null, which
            // convertOrAndNVstoNVIFs drops.
            if (className != null && className.length() > 0)
            {
                // The configured class needs a public no-argument constructor and must implement
                // NormalValueIF; otherwise the exception is caught below and printed instead of
                // thrown.
                nvif = (NormalValueIF) Class.forName(className).newInstance();
                nvif.setNormalValue(tmpInputSpecValue);
                nvif.setDomain(domain);
            }
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nvif;
    }

    /**
     * Classifies one NormalValue, writing a type name ending in "NV" into nvInfo[0] and its
     * "##"-terminated data into nvInfo[1]; nvInfo needs at least two slots. EndMileStoneName must
     * be non-null, and so must optionalSpec when it equals "FALSE"; packNormalValue yields values
     * that meet both.
     */
    public static void checkNVType(NormalValue nv, String nvInfo[])
    {
        DateValue date[] = nv.optionalDate;
        RangeValue range[] = nv.optionalRange;
        String strStartValue = nv.StartMileStoneName;
        String strEndValue = nv.EndMileStoneName;
        String nvType = "";
        String nvData = "";
        boolean bStartMilestone = false;
        boolean bEndMilestone = false;
        boolean bStartRank = false;
        boolean bEndRank = false;
        boolean bStartDate = false;
        boolean bEndDate = false;
        String spec[] = nv.optionalSpec;
        // An end name of "FALSE" marks a negated spec rather than a milestone: the first spec
        // gains a " ! " prefix, and the end name is ignored below.
        if (strEndValue.equals("FALSE") && spec.length > 0)
            spec = new String[] { new StringBuffer().append(" ! ").append(
                    nv.optionalSpec[0]).toString() };
        // Type names are built start part first and end part second, matching the order of the
        // data.
        if (strStartValue != null && strStartValue.length() > 0)
        {
            bStartMilestone = true;
            nvType = "MileStone";
            nvData = new StringBuffer().append(nvData).append(strStartValue)
                    .append(strEffToken).toString();
        }
        if (strEndValue != null && strEndValue.length() > 0
                && !strEndValue.equals("FALSE"))
        {
            bEndMilestone = true;
            nvType = new StringBuffer().append(nvType).append("MileStone")
                    .toString();
            nvData = new StringBuffer().append(nvData).append(strEndValue)
                    .append(strEffToken).toString();
        }
        // Range data fill whichever bound has no milestone. Start milestone "M1" with toRank 5
        // gives "MileStoneRange" and "M1##5##", while fromRank 3 with end milestone "M2" gives
        // "RangeMileStone" and "3##M2##". With both milestones set, the range is ignored.
        if (range != null && range.length > 0)
            if (bStartMilestone && !bEndMilestone)
            {
                nvType = new StringBuffer().append(nvType).append("Range")
                        .toString();
                nvData = new StringBuffer()
                        .append(nvData)
                        .append(range[0].toRank)
                        .append(strEffToken)
                        .toString();
            } else if (!bStartMilestone && bEndMilestone)
            {
                nvType = new StringBuffer().append("Range").append(nvType)
                        .toString();
                nvData = new StringBuffer().append(range[0].fromRank).append(
                        strEffToken).append(nvData).toString();
            } else if (!bStartMilestone && !bEndMilestone)
            {
                nvType = "RangeRange";
                nvData = new StringBuffer().append(range[0].fromRank).append(
                        strEffToken).append(range[0].toRank).append(
                        strEffToken).toString();
            }
        // Dates follow the same placement as ranges, written by dcToString. With no milestones and
        // both a range and a date present, the date branch replaces the range result, giving
        // "DateDate".
        if (date != null && date.length > 0)
            if (bStartMilestone && !bEndMilestone)
            {
                nvType = new StringBuffer().append(nvType).append("Date")
                        .toString();
                nvData = new StringBuffer().append(nvData).append(
                        dcToString(date[0].toDate)).append(
                        strEffToken).toString();
            } else if (!bStartMilestone && bEndMilestone)
            {
                nvType = new StringBuffer().append("Date").append(nvType)
                        .toString();
                nvData = new StringBuffer().append(dcToString(date[0].fromDate))
                        .append(strEffToken).append(nvData).toString();
            } else if (!bStartMilestone && !bEndMilestone)
            {
                nvType = "DateDate";
                nvData = new StringBuffer().append(
                        dcToString(date[0].fromDate)).append(strEffToken)
                        .append(dcToString(date[0].toDate)).append(
                                strEffToken).toString();
            }
        // Only the milestone flags are ever set in this method, so a spec is chosen whenever
        // neither milestone is present, replacing any range or date result.
        if (spec != null && spec.length > 0 && !bStartMilestone
                && !bEndMilestone && !bStartRank && !bEndRank && !bStartDate
                && !bEndDate)
        {
            nvType = "Spec";
            nvData = spec[0];
        }
        // When nothing matched, the type is just "NV" and the data is empty.
        nvInfo[0] = new StringBuffer().append(nvType).append("NV").toString();
        nvInfo[1] = nvData;
    }

    /**
     * Writes year-month-day with no zero padding, so month 3 is "3", not "03". Time fields are
     * ignored, and null gives an empty string; getCalendar and getDateCorba parse this form back.
     */
    public static String dcToString(DateCorba dc)
    {
        if (dc == null) return "";
        String t = "";
        t = new StringBuffer().append(t).append(Integer.toString(dc.year))
                .append("-").toString();
        t = new StringBuffer().append(t).append(Integer.toString(dc.month))
                .append("-").toString();
        t = new StringBuffer().append(t).append(Integer.toString(dc.day))
                .toString();
        return t;
    }

    /**
     * Builds debug text of a Modification with each field in brackets and no separators.
     * effectivity must be non-null, and each element goes through xEffectivityValuesToString.
     */
    public static String modificationToString(Modification modification)
    {
        if (modification == null) return null;
        String retStr = "";
        retStr = new StringBuffer().append(retStr).append("name=[").append(
                modification.mod.name).append("]").toString();
        retStr = new StringBuffer().append(retStr).append("type=[").append(
                modification.mod.type).append("]").toString();
        retStr = new StringBuffer().append(retStr).append("info=[").append(
                modification.mod.info).append("]").toString();
        retStr = new StringBuffer().append(retStr).append("xmlTree=[").append(
                modification.xmlTree).append("]").toString();
        for (int i = 0; i < modification.effectivity.length; i++)
            retStr = new StringBuffer().append(retStr).append("effectivity[")
                    .append(i).append("]=[").append(
                            xEffectivityValuesToString(modification.effectivity[i]))
                    .append("]").toString();

        return retStr;
    }

    /**
     * Labels each Effectivity cell with its row and column, for example "Effectivity[1,0]=[...]",
     * using the cell's own toString; Effectivity must be non-null.
     */
    public static String xEffectivityValuesToString(
            XEffectivityValues xEffectivityValues)
    {
        if (xEffectivityValues == null) return null;
        String retStr = "";
        retStr = new StringBuffer().append(retStr).append("Domain=[").append(
                xEffectivityValues.Domain).append("]").toString();
        retStr = new StringBuffer().append(retStr).append("EffectivityDesc=[")
                .append(xEffectivityValues.EffectivityDesc).append("]")
                .toString();
        for (int i = 0; i < xEffectivityValues.Effectivity.length; i++)
        {
            for (int j = 0; j < xEffectivityValues.Effectivity[i].length; j++)
                retStr = new StringBuffer().append(retStr).append("Effectivity[")
                        .append(i).append(",").append(j).append("]=[").append(
                                xEffectivityValues.Effectivity[i][j].toString())
                        .append("]").toString();

        }

        return retStr;
    }

    /**
     * Replaces each null array or milestone name with an empty one on the same object and returns
     * that object, so checkNVType can call length and equals without null checks.
     */
    public static NormalValue packNormalValue(NormalValue normalValue)
    {
        if (normalValue.optionalDate == null)
            normalValue.optionalDate = new DateValue[0];
        if (normalValue.optionalRange == null)
            normalValue.optionalRange = new RangeValue[0];
        if (normalValue.optionalSpec == null)
            normalValue.optionalSpec = new String[0];
        if (normalValue.StartMileStoneName == null)
            normalValue.StartMileStoneName = new String(new byte[0]);
        if (normalValue.EndMileStoneName == null)
            normalValue.EndMileStoneName = new String(new byte[0]);
        return normalValue;
    }

    /**
     * Input alternates spec and category, as in {"A","C1","B","C1","D","C2"}, which yields C1 with
     * {A, B} and C2 with {D}. The length must be even or the category read goes out of bounds.
     * Duplicates are kept and specs keep input order within a category, but the order of the
     * groups follows Hashtable enumeration, not the input.
     */
    public static CatagorySpecEff[] convertSpecs(String specCatagory[])
    {
        Hashtable hst = new Hashtable();
        for (int i = 0; i < specCatagory.length;)
        {
            String Spec = specCatagory[i];
            String Catagory = specCatagory[i + 1];
            Vector vec = null;
            if (hst.containsKey(Catagory))
                vec = (Vector) hst.get(Catagory);
            else
                hst.put(Catagory, vec = new Vector());
            vec.addElement(Spec);
            i += 2;
        }

        CatagorySpecEff cses[] = new CatagorySpecEff[hst.size()];
        Enumeration keys = hst.keys();
        // cses has exactly hst.size() slots and each key is enumerated once, so every slot is
        // filled.
        for (int i = 0; keys.hasMoreElements(); i++)
        {
            String key = (String) keys.nextElement();
            Vector specs = (Vector) hst.get(key);
            String arrSpecs[] = new String[specs.size()];
            specs.copyInto(arrSpecs);
            cses[i] = new CatagorySpecEff(key, arrSpecs);
        }

        return cses;
    }

    /**
     * Groups pairs of milestone then region the same way convertSpecs groups specs, using convert;
     * the order of the groups again follows Hashtable enumeration.
     */
    public static ProgramMileStoneEff[] convertMilestones(
            String programMilestones[])
    {
        Hashtable hst = convert(programMilestones);
        ProgramMileStoneEff pmses[] = new ProgramMileStoneEff[hst.size()];
        Enumeration keys = hst.keys();
        for (int i = 0; keys.hasMoreElements(); i++)
        {
            String region = (String) keys.nextElement();
            Vector milestones = (Vector) hst.get(region);
            String arrMilestones[] = new String[milestones.size()];
            milestones.copyInto(arrMilestones);
            pmses[i] = new ProgramMileStoneEff(region, arrMilestones);
        }

        return pmses;
    }

    /**
     * Maps each region to a Vector of its milestones in input order; an odd-length array fails on
     * the last region read.
     */
    private static Hashtable convert(String programMilestones[])
    {
        Hashtable hst = new Hashtable();
        for (int i = 0; i < programMilestones.length;)
        {
            String milestone = programMilestones[i];
            String region = programMilestones[i + 1];
            Vector vec = null;
            if (hst.containsKey(region))
                vec = (Vector) hst.get(region);
            else
                hst.put(region, vec = new Vector());
            vec.addElement(milestone);
            i += 2;
        }

        return hst;
    }

    /**
     * Parses "year-month-day" into a Calendar set to midnight, shifting the month to Calendar's
     * 0-based form. Returns null for empty input, for a token count other than three, or for a
     * non-numeric token.
     */
    public static Calendar getCalendar(String sDate)
    {
        WSTrace wstrace = com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr
                .startMethod("LCAJConfig.LCACfgCmds.CfgDataConversion",
                        "CfgDataConversion::getCalendar");
        Calendar cResult = Calendar.getInstance();
        try
        {
            if (sDate == null || sDate.trim().length() < 1)
            {
                wstrace.println("The date string is empty");
                return null;
            }
            // StringTokenizer skips empty tokens, so "5--7" has two tokens and is rejected, and a
            // minus sign can never reach parseInt. Spaces around a number are not trimmed and make
            // parseInt fail.
            StringTokenizer st = new StringTokenizer(sDate, "-");
            if (st.countTokens() != 3)
            {
                wstrace.println("Incompatible date format.");
                return null;
            }
            int iYear = Integer.parseInt(st.nextToken());
            int iMonth = Integer.parseInt(st.nextToken());
            int iDay = Integer.parseInt(st.nextToken());
            // Calendar is lenient by default, so out-of-range values roll over rather than fail;
            // for example, month 13 becomes the first month of the next year.
            cResult.set(iYear, iMonth - 1, iDay, 0, 0, 0);
        } catch (NumberFormatException e)
        {
            wstrace.println("Not a valid number");
            e.printStackTrace();
            return null;
        } finally
        {
            wstrace.endMethod();
        }
        return cResult;
    }

    /**
     * Parses with the same rules as getCalendar, but the month stays 1-based as DateCorba stores
     * it and the time fields are zero.
     */
    public static com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.
            DateCorba getDateCorba(String sDate)
    {
        WSTrace wstrace = com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr
                .startMethod("LCAJConfig.LCACfgCmds.CfgDataConversion",
                        "CfgDataConversion::getDateCorba");
        com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba cResult = null;
        try
        {
            if (sDate == null || sDate.trim().length() < 1)
            {
                wstrace.println("The date string is empty");
                return null;
            }
            StringTokenizer st = new StringTokenizer(sDate, "-");
            if (st.countTokens() != 3)
            {
                wstrace.println("Incompatible date format.");
                return null;
            }
            int iYear = Integer.parseInt(st.nextToken());
            int iMonth = Integer.parseInt(st.nextToken());
            int iDay = Integer.parseInt(st.nextToken());
            cResult = new com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba(iYear, iMonth, iDay, 0, 0, 0);
        } catch (NumberFormatException e)
        {
            wstrace.println("Not a valid number");
            e.printStackTrace();
            // cResult is still null here, so a bad number also yields null.
            return cResult;
        } finally
        {
            wstrace.endMethod();
        }
        return cResult;
    }

    /**
     * Inverse of getCalendar: formats as unpadded "year-month-day" with the month shifted back to
     * 1-based. A null calendar gives an empty string, not null, and the trace is opened under the
     * name "CfgDataConversion::getDate".
     */
    public static String calendarToString(Calendar calendar)
    {
        WSTrace wstrace = com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr
                .startMethod("LCAJConfig.LCACfgCmds.CfgDataConversion",
                        "CfgDataConversion::getDate");
        try
        {
            if (calendar == null)
            {
                wstrace.println("The date is empty");
                return "";
            }
            String iYear = Integer.toString(calendar.get(Calendar.YEAR));
            String iMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String iDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            return new StringBuffer().append(iYear).append("-").append(iMonth).append("-").append(iDay).toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            wstrace.endMethod();
        }
        return "";
    }

    /**
     * Keeps only the date, with the month shifted to 1-based and hour, minute and second set to
     * zero.
     */
    public static com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.
            DateCorba calendarToDateCorba(Calendar calendar)
    {
        if (calendar == null) return null;
        return new DateCorba(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    }

    /**
     * Shifts the month back to 0-based and copies the hour, minute and second fields.
     */
    public static Calendar dateCorbaToCalendar(com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba dateCorba)
    {
        if (dateCorba == null)
            return null;
        else
        {
            Calendar ret = Calendar.getInstance();
            ret.set(dateCorba.year, dateCorba.month - 1, dateCorba.day,
                    dateCorba.hour, dateCorba.min, dateCorba.sec);
            return ret;
        }
    }

    /**
     * Interprets ltime as milliseconds since the epoch in the default time zone and keeps only the
     * date part.
     */
    public static com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.
            DateCorba longToDateCorba(long ltime)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(ltime));
        return calendarToDateCorba(calendar);
    }

    /**
     * Returns the field at 0-based index nCol of a "##"-separated string, or an empty string when
     * there is none. Tracing "M1##5##": column 0 gives "M1", column 1 gives "5", and column 2
     * gives the empty text after the last separator. Column 3 or a negative column gives "". Each
     * call prints to standard output.
     */
    public static String tokenizeString(String stringToBeParsed, int nCol)
    {
        int ret = -1;
        int iStartPos = 0;
        String token = null;
        System.out.println(new StringBuffer().append("Parse Column ").append(
                nCol).toString());
        System.out.println(new StringBuffer().append("Parsing [").append(
                stringToBeParsed).append("]").toString());
        // Each pass consumes one field, and iStartPos moves past the separator so the next search
        // starts after it.
        for (int i = 0; i <= nCol && iStartPos <= stringToBeParsed.length(); i++)
        {
            ret = stringToBeParsed.indexOf("##", iStartPos);
            if (ret > -1)
            {
                token = stringToBeParsed.substring(iStartPos, ret);
                iStartPos = ret + "##".length();
                if (i == nCol) return token;
                continue;
            }
            // The last field has no trailing separator, so it is whatever remains after iStartPos.
            if (i == nCol && iStartPos <= stringToBeParsed.length())
                return stringToBeParsed.substring(iStartPos);
            break;
        }

        return "";
    }

    /**
     * Checks only coarse bounds, year 1900 to 2100, month 1 to 12 and day 1 to 31 for every month,
     * so day 31 passes in any month; dateCorba must be non-null.
     */
    public static boolean checkDateValidity(com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba dateCorba)
    {
        boolean valid = false;
        int year = dateCorba.year;
        int month = dateCorba.month;
        int day = dateCorba.day;
        if (year >= 1900 && year <= 2100 && month > 0 && month <= 12 && day > 0
                && day <= 31) valid = true;
        return valid;
    }

    /**
     * Returns the same text as strEffToken but as a new String on each call, so callers must
     * compare with equals, not ==.
     */
    public static String getStrEffToken()
    {
        return new String("##");
    }
}
