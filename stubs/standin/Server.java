// Stand-in for ENOVIA LCA's server, not its API.
package standin;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovstreamutils.BObjectKeyStreamerLT;
import com.dassault_systemes.enovstreamutils.DomainEffectivitySeqStreamerLT;
import com.dassault_systemes.enovstreamutils.XEffectivityValuesSeqStreamerLT;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.ENOVSimpleDataObject;
import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The server: its object store, loaded from a store file (see README), and the LCANAV_* commands.
 * Values cross it as copies, as they would over the wire.
 */
public class Server
{
    private final List<String> _domains = new ArrayList<String>();
    private final Map<String, String> _environment = new HashMap<String, String>();
    /** uuid: type name, object type, name */
    private final Map<String, String[]> _objects = new LinkedHashMap<String, String[]>();
    /** uuid: relation: uuids */
    private final Map<String, Map<String, List<String>>> _relations = new HashMap<String, Map<String, List<String>>>();
    /** uuid: attribute: value */
    private final Map<String, Map<String, String>> _attributes = new HashMap<String, Map<String, String>>();
    /** PROGRAM.MILESTONE: y-m-d or rank */
    private final Map<String, String> _milestones = new LinkedHashMap<String, String>();
    /** CATEGORY|SPEC */
    private final List<String> _specs = new ArrayList<String>();
    /** modification uuid: the domains that hold a value */
    private final Map<String, XEffectivityValues[]> _effectivities = new HashMap<String, XEffectivityValues[]>();
    /** group mod uuid: its common condition, the domains that hold a value */
    private final Map<String, XEffectivityValues[]> _conditions = new HashMap<String, XEffectivityValues[]>();
    /** object type.relation: the class.method that provides it (the project's relations.properties) */
    private final Properties _bindings = new Properties();
    private int _created;

    public Server( Properties store )
    {
        try ( InputStream in = Server.class.getResourceAsStream( "/relations.properties" ) )
        {
            if ( in != null )
                _bindings.load( in );
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( e );
        }
        for ( String domain : store.getProperty( "domains", "" ).split( "," ) )
            if ( domain.trim().length() > 0 )
                _domains.add( domain.trim() );
        for ( String key : new TreeSet<String>( store.stringPropertyNames() ) )
        {
            String value = store.getProperty( key ).trim();
            String[] part = key.split( "\\.", 3 );
            if ( part[0].equals( "env" ) )
                _environment.put( key.substring( 4 ), value );
            else if ( part[0].equals( "object" ) )
                _objects.put( part[1].toLowerCase(), value.split( "\\s+", 3 ) );
            else if ( part[0].equals( "relation" ) )
                for ( String uuid : value.split( "," ) )
                    relate( part[1], part[2], uuid.trim() );
            else if ( part[0].equals( "attr" ) )
                attributes( part[1] ).put( part[2], value );
            else if ( part[0].equals( "milestone" ) )
                _milestones.put( part[1] + "." + part[2], value );
            else if ( part[0].equals( "spec" ) )
                _specs.add( part[1] + "|" + part[2] );
        }
        for ( String uuid : _objects.keySet() )
        {
            List<XEffectivityValues> values = new ArrayList<XEffectivityValues>();
            for ( String domain : _domains )
                if ( store.getProperty( "effectivity." + uuid + "." + domain ) != null )
                    values.add( new XEffectivityValues( domain, "", groups( store.getProperty( "effectivity." + uuid + "." + domain ) ) ) );
            if ( !values.isEmpty() )
                _effectivities.put( uuid, values.toArray( new XEffectivityValues[0] ) );
        }
    }

    /** The AND groups of a stored effectivity: start##end##specs, dates y-m-d or ranks, groups joined by ; */
    private static NormalValue[][] groups( String text )
    {
        String[] values = text.split( ";" );
        NormalValue[][] groups = new NormalValue[values.length][];
        for ( int i = 0; i < values.length; i++ )
        {
            String[] part = values[i].trim().split( "##", -1 );
            List<NormalValue> group = new ArrayList<NormalValue>();
            if ( part[0].length() > 0 )
            {
                NormalValue span = normalValue( new String[0] );
                if ( part[0].contains( "-" ) )
                    span.optionalDate = new DateValue[] { new DateValue( date( part[0] ), date( part[1] ) ) };
                else
                    span.optionalRange = new RangeValue[] { new RangeValue( Integer.parseInt( part[0] ), part[1].isEmpty() ? -1 : Integer.parseInt( part[1] ) ) };
                group.add( span );
            }
            for ( String spec : part[2].split( "," ) )
                if ( spec.length() > 0 )
                    group.add( normalValue( new String[] { spec } ) );
            groups[i] = group.toArray( new NormalValue[0] );
        }
        return groups;
    }

    private static NormalValue normalValue( String[] specs )
    {
        return new NormalValue( new DateValue[0], new RangeValue[0], specs, "", "", "" );
    }

    /** A y-m-d date, open when empty */
    private static DateCorba date( String text )
    {
        if ( text.isEmpty() )
            return new DateCorba( -1, -1, -1, 0, 0, 0 );
        String[] part = text.split( "-" );
        return new DateCorba( Integer.parseInt( part[0] ), Integer.parseInt( part[1] ), Integer.parseInt( part[2] ), 0, 0, 0 );
    }

    public static Server load( String file ) throws IOException
    {
        Properties store = new Properties();
        try ( InputStream in = new FileInputStream( file ) )
        {
            store.load( in );
        }
        return new Server( store );
    }

    public Map<String, String> getEnvironment()
    {
        return _environment;
    }

    /** A copy of the object of that uuid, or null when there is none */
    public ENOVIDataObject getObject( String anyCaseUuid )
    {
        String uuid = anyCaseUuid.toLowerCase();
        String[] object = _objects.get( uuid );
        if ( object == null )
            return null;
        SimpleXmlNode node = new SimpleXmlNode( object[1] );
        node.setAttrValue( "ObjectUUID", uuid );
        node.setAttrValue( "TypeName", object[0] );
        node.setAttrValue( "ObjectName", object[2] );
        for ( Map.Entry<String, String> attribute : attributes( uuid ).entrySet() )
            node.setAttrValue( attribute.getKey(), attribute.getValue() );
        if ( _effectivities.containsKey( uuid ) )
        {
            node.setAttrValue( "MOD_NAME", object[2] );
            node.setAttrValue( "OPTIM_STRING", modString( uuid ).trim() );
        }
        ENOVILogonToken token = CATSession.getCurrentSession() == null ? null : CATSession.getCurrentSession().getLogonToken();
        return new ENOVSimpleDataObject( node, token );
    }

    /** The objects of a relation: from the provider relations.properties binds, else as stored */
    public ENOVIDataObject[] getRelatedObjects( ENOVIDataObject object, String relation )
    {
        String provider = _bindings.getProperty( object.getObjectType() + "." + relation );
        if ( provider == null )
            return objects( related( object.getObjectUUID(), relation ) );
        int dot = provider.lastIndexOf( '.' );
        try
        {
            Object result = Class.forName( provider.substring( 0, dot ) )
                    .getMethod( provider.substring( dot + 1 ), ENOVIDataObject.class, ENOVILogonToken.class )
                    .invoke( null, object, object.getLogonToken() );
            return result == null ? new ENOVIDataObject[0] : (ENOVIDataObject[]) result;
        }
        catch ( InvocationTargetException e )
        {
            throw new RuntimeException( e.getCause() );
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( provider + ": " + e, e );
        }
    }

    /** A named command with its parameters; puts its results and answers whether it ran */
    public boolean execute( String command, Map<String, Object> in, Map<String, Object> out )
    {
        WSTraceMgr.println( "Server::execute " + command + " " + in );
        String uuid = uuidOf( in.get( "Param0" ) );
        List<String> result = new ArrayList<String>();
        if ( command.equals( "LCANAV_GetListOfDomainsCmd" ) )
            result.addAll( _domains );
        else if ( command.equals( "LCANAV_GetSpecificationsCmd" ) )
        {
            for ( String spec : _specs )
            {
                String[] part = spec.split( "\\|" );
                if ( matches( (String) in.get( "Param1" ), part[1] ) )
                    result.addAll( Arrays.asList( part[1], part[0] ) );
            }
        }
        else if ( command.equals( "LCANAV_GetMilestonesCmd" ) )
        {
            for ( String milestone : _milestones.keySet() )
            {
                String[] part = milestone.split( "\\." );
                if ( matches( (String) in.get( "Param1" ), part[1] ) || matches( (String) in.get( "Param1" ), milestone ) )
                    result.addAll( Arrays.asList( part[1], part[0] ) );
            }
        }
        else if ( command.equals( "LCANAV_ValidateSpecMlsCmd" ) )
        {
            String[] specs = (String[]) in.get( "SpecList" );
            String[] milestones = (String[]) in.get( "MlsList" );
            for ( String spec : specs )
                result.add( _specs.contains( spec ) ? spec : "" );
            int[] dates = new int[milestones.length];
            int[] ranks = new int[milestones.length];
            for ( int i = 0; i < milestones.length; i++ )
            {
                String value = _milestones.containsKey( milestones[i] ) ? _milestones.get( milestones[i] ) : "";
                String[] date = value.split( "-" );
                dates[i] = date.length == 3 ? seconds( date ) : -1;
                ranks[i] = value.matches( "\\d+" ) ? Integer.parseInt( value ) : -1;
            }
            out.put( "ValidSpecList", result.toArray( new String[0] ) );
            out.put( "MlsDateValues", dates );
            out.put( "MlsRangeValues", ranks );
            return true;
        }
        else if ( command.equals( "LCANAV_GetModStringCmd" ) )
        {
            out.put( "result", modString( uuid ) );
            return true;
        }
        else if ( command.equals( "LCANAV_GetListOfProductsCmd" ) || command.equals( "LCANAV_GetListOfVariantsCmd" ) )
        {
            String relation = command.equals( "LCANAV_GetListOfProductsCmd" ) ? "UsedIn" : (String) in.get( "Param1" );
            out.put( "result", objects( related( uuid, relation ) ) );
            return true;
        }
        else if ( command.equals( "LCANAV_GetEffForII" ) || command.equals( "LCANAV_GetComputedEff" ) )
        {
            boolean computed = command.equals( "LCANAV_GetComputedEff" );
            List<String> texts = new ArrayList<String>();
            for ( String domain : _domains )
            {
                String text = computed ? computedText( uuid, domain ) : attributes( uuid ).get( "Eff." + domain );
                if ( text != null )
                {
                    result.add( domain );
                    texts.add( text );
                }
            }
            out.put( computed ? "ComputedEffectivityDomain" : "EffectivityDomain", result.toArray( new String[0] ) );
            out.put( computed ? "ComputedEffectivityString" : "EffectivityString", texts.toArray( new String[0] ) );
            return true;
        }
        else if ( command.equals( "LCANAV_GetSolvedOperations" ) )
        {
            List<String> solved = new ArrayList<String>();
            for ( String modification : related( uuid, "Modifications" ) )
            {
                if ( !hasEffectivity( modification ) )
                    continue;
                String operation = attributes( modification ).get( "Operation" );
                result.add( operation == null ? "" : operation );
                solved.add( modification );
            }
            out.put( "SolvedOperationType", result.toArray( new String[0] ) );
            out.put( "ModificationObject", objects( solved ) );
            return true;
        }
        else if ( command.equals( "LCANAV_GetUnsolvedOperations" ) )
        {
            for ( String modification : related( uuid, "Modifications" ) )
                if ( !hasEffectivity( modification ) )
                    result.add( _objects.get( modification )[2] );
            out.put( "UnsolvedOperationString", result.toArray( new String[0] ) );
            return true;
        }
        else
            return false;
        out.put( "result", result.toArray( new String[0] ) );
        return true;
    }

    /** An LCANAV message: its values in and out cross as copies */
    public ENOVIStreamable[] send( String command, ENOVIStreamable[] parameters ) throws ENOVGeneralException
    {
        WSTraceMgr.println( "Server::send " + command );
        Object[] in = new Object[parameters.length];
        for ( int i = 0; i < in.length; i++ )
            in[i] = copy( parameters[i].getObject() );
        String uuid = uuidOf( ( (BObjectKey) in[in.length == 1 ? 0 : 1] ).UUID );
        if ( command.equals( "LCANAV_ModificationCmd" ) )
        {
            String groupMod = groupModOf( uuid );
            if ( groupMod == null )
                throw new ENOVGeneralException( "No group mod for " + uuid );
            String modification = String.format( "ee%04x", ++_created );
            _objects.put( modification, new String[] { "ENOVIA_EffMod", "EffMod", (String) in[0] } );
            relate( modification, "GroupMod", groupMod );
            relate( groupMod, "Modifications", modification );
            _effectivities.put( modification, held( (XEffectivityValues[]) in[2] ) );
            return new ENOVIStreamable[] { new BObjectKeyStreamerLT( key( modification ) ) };
        }
        if ( command.equals( "LCANAV_EditGMCmd" ) )
        {
            Map<String, XEffectivityValues[]> target = "updatemod".equals( in[3] ) ? _effectivities
                    : "updategm".equals( in[3] ) ? _conditions : null;
            if ( target == null || !_objects.containsKey( uuid ) )
                throw new ENOVGeneralException( "Cannot " + in[3] + " " + uuid );
            target.put( uuid, held( (XEffectivityValues[]) in[2] ) );
            return new ENOVIStreamable[] { new BObjectKeyStreamerLT( key( uuid ) ) };
        }
        if ( command.equals( "LCANAV_GetModEffectivityCmd" ) )
        {
            XEffectivityValues[] values = _effectivities.containsKey( uuid ) ? _effectivities.get( uuid ) : new XEffectivityValues[0];
            DomainEffectivity[] result = new DomainEffectivity[values.length];
            for ( int i = 0; i < values.length; i++ )
                result[i] = new DomainEffectivity( values[i].Domain, values[i].Effectivity );
            return new ENOVIStreamable[] { new DomainEffectivitySeqStreamerLT( (DomainEffectivity[]) copy( result ) ) };
        }
        if ( command.equals( "LCANAV_GetConditionCmd" ) )
        {
            XEffectivityValues[] condition = _conditions.containsKey( uuid ) ? _conditions.get( uuid ) : new XEffectivityValues[0];
            return new ENOVIStreamable[] { new XEffectivityValuesSeqStreamerLT( new XEffectivityValues[0] ),
                    new XEffectivityValuesSeqStreamerLT( (XEffectivityValues[]) copy( condition ) ) };
        }
        throw new ENOVGeneralException( "Unknown command " + command );
    }

    /** Replaces a group mod's common condition; false when there is no such object */
    public boolean setCondition( byte[] groupMod, XEffectivityValues[] condition )
    {
        String uuid = uuidOf( groupMod );
        if ( !_objects.containsKey( uuid ) )
            return false;
        _conditions.put( uuid, held( (XEffectivityValues[]) copy( condition ) ) );
        return true;
    }

    private boolean hasEffectivity( String modification )
    {
        return _effectivities.containsKey( modification ) && _effectivities.get( modification ).length > 0;
    }

    /** The lines Domain : text of a modification's domains, or No Effectivity */
    private String modString( String uuid )
    {
        XEffectivityValues[] values = _effectivities.get( uuid );
        if ( values == null || values.length == 0 )
            return "No Effectivity";
        StringBuilder text = new StringBuilder();
        for ( XEffectivityValues value : values )
            text.append( value.Domain ).append( " : " ).append( text( value ) ).append( '\n' );
        return text.toString();
    }

    /** The texts of an instance's modifications in a domain joined by OR, or null when none has a value there */
    private String computedText( String uuid, String domain )
    {
        List<String> texts = new ArrayList<String>();
        for ( String modification : related( uuid, "Modifications" ) )
            if ( _effectivities.containsKey( modification ) )
                for ( XEffectivityValues value : _effectivities.get( modification ) )
                    if ( value.Domain.equals( domain ) )
                        texts.add( text( value ) );
        return texts.isEmpty() ? null : join( texts, " OR " );
    }

    /** AND groups joined by OR */
    private static String text( XEffectivityValues value )
    {
        List<String> groups = new ArrayList<String>();
        for ( NormalValue[] group : value.Effectivity )
        {
            List<String> terms = new ArrayList<String>();
            for ( NormalValue normalValue : group )
                terms.add( text( normalValue ) );
            groups.add( join( terms, " AND " ) );
        }
        return join( groups, " OR " );
    }

    /** from - to, and each specification (NOT spec when the end milestone is FALSE) */
    private static String text( NormalValue value )
    {
        List<String> terms = new ArrayList<String>();
        boolean negated = "FALSE".equals( value.EndMileStoneName );
        boolean hasRange = value.optionalRange != null && value.optionalRange.length > 0;
        boolean hasDate = value.optionalDate != null && value.optionalDate.length > 0;
        String start = value.StartMileStoneName == null ? "" : value.StartMileStoneName;
        String end = value.EndMileStoneName == null || negated ? "" : value.EndMileStoneName;
        if ( start.length() > 0 || end.length() > 0 || hasRange || hasDate )
        {
            String from = start.length() > 0 ? start
                    : hasRange ? Integer.toString( value.optionalRange[0].fromRank ) : ymd( value.optionalDate[0].fromDate );
            String to = end.length() > 0 ? end
                    : hasRange ? ( value.optionalRange[0].toRank == -1 ? "oo" : Integer.toString( value.optionalRange[0].toRank ) )
                    : ymd( value.optionalDate[0].toDate );
            terms.add( from + " - " + to );
        }
        if ( value.optionalSpec != null )
            for ( String spec : value.optionalSpec )
                terms.add( negated ? "NOT " + spec : spec );
        return join( terms, " AND " );
    }

    private static String ymd( DateCorba date )
    {
        return date == null || date.year == -1 ? "oo" : date.year + "-" + date.month + "-" + date.day;
    }

    private static String join( List<String> texts, String separator )
    {
        StringBuilder joined = new StringBuilder();
        for ( String text : texts )
            joined.append( joined.length() > 0 ? separator : "" ).append( text );
        return joined.toString();
    }

    /** Seconds since 1970 of a y-m-d date at midnight here */
    private static int seconds( String[] date )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set( Integer.parseInt( date[0] ), Integer.parseInt( date[1] ) - 1, Integer.parseInt( date[2] ) );
        return (int) ( calendar.getTimeInMillis() / 1000 );
    }

    /** An SQL pattern (% any) that matches the whole text */
    private static boolean matches( String pattern, String text )
    {
        StringBuilder regex = new StringBuilder();
        for ( String part : pattern.split( "%", -1 ) )
            regex.append( regex.length() > 0 || pattern.startsWith( "%" ) ? ".*" : "" ).append( java.util.regex.Pattern.quote( part ) );
        return text.matches( regex.toString() );
    }

    /** The group mod a product, a product view or a group mod leads to */
    private String groupModOf( String uuid )
    {
        if ( _objects.containsKey( uuid ) && _objects.get( uuid )[1].equals( "GroupMod" ) )
            return uuid;
        List<String> groupMods = related( uuid, "GroupMod" );
        if ( !groupMods.isEmpty() )
            return groupMods.get( 0 );
        List<String> views = related( uuid, "ProductView" );
        return views.isEmpty() ? null : groupModOf( views.get( 0 ) );
    }

    /** The domains that hold a value */
    private static XEffectivityValues[] held( XEffectivityValues[] values )
    {
        List<XEffectivityValues> held = new ArrayList<XEffectivityValues>();
        for ( XEffectivityValues value : values )
            if ( value.Effectivity != null && value.Effectivity.length > 0 )
                held.add( value );
        return held.toArray( new XEffectivityValues[0] );
    }

    private List<String> related( String uuid, String relation )
    {
        Map<String, List<String>> relations = uuid == null ? null : _relations.get( uuid.toLowerCase() );
        List<String> related = relations == null ? null : relations.get( relation );
        return related == null ? new ArrayList<String>() : related;
    }

    private void relate( String uuid, String relation, String other )
    {
        String key = uuid.toLowerCase();
        if ( !_relations.containsKey( key ) )
            _relations.put( key, new HashMap<String, List<String>>() );
        Map<String, List<String>> relations = _relations.get( key );
        if ( !relations.containsKey( relation ) )
            relations.put( relation, new ArrayList<String>() );
        relations.get( relation ).add( other.toLowerCase() );
    }

    private Map<String, String> attributes( String uuid )
    {
        String key = uuid.toLowerCase();
        if ( !_attributes.containsKey( key ) )
            _attributes.put( key, new LinkedHashMap<String, String>() );
        return _attributes.get( key );
    }

    private ENOVIDataObject[] objects( List<String> uuids )
    {
        ENOVIDataObject[] objects = new ENOVIDataObject[uuids.size()];
        for ( int i = 0; i < objects.length; i++ )
            objects[i] = getObject( uuids.get( i ) );
        return objects;
    }

    private static BObjectKey key( String uuid )
    {
        BObjectKey key = new BObjectKey();
        key.object_type = "UUID";
        key.UUID = new byte[uuid.length() / 2];
        for ( int i = 0; i < key.UUID.length; i++ )
            key.UUID[i] = (byte) Integer.parseInt( uuid.substring( 2 * i, 2 * i + 2 ), 16 );
        return key;
    }

    /** The uuid of a key (bytes), a uuid text or an object, in lower case hex */
    private static String uuidOf( Object value )
    {
        if ( value instanceof ENOVIDataObject )
            return ( (ENOVIDataObject) value ).getObjectUUID();
        if ( value instanceof String )
            return ( (String) value ).toLowerCase();
        if ( !( value instanceof byte[] ) )
            return null;
        StringBuilder hex = new StringBuilder();
        for ( byte b : (byte[]) value )
            hex.append( String.format( "%02x", b ) );
        return hex.toString();
    }

    private static Object copy( Object value )
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try ( ObjectOutputStream out = new ObjectOutputStream( bytes ) )
            {
                out.writeObject( value );
            }
            return new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ).readObject();
        }
        catch ( IOException | ClassNotFoundException e )
        {
            throw new IllegalStateException( e );
        }
    }
}
