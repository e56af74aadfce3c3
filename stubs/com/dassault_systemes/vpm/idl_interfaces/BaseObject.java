// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import java.io.Serializable;

public class BaseObject implements Serializable
{
    public String name;
    public String type;
    public String info;
    public byte[] uuid;

    public BaseObject( String name, String type, String info, byte[] uuid )
    {
        this.name = name;
        this.type = type;
        this.info = info;
        this.uuid = uuid;
    }
}
