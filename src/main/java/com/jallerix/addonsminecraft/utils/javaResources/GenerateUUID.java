/*
 * Produces random identifiers, either a full random UUID or an int taken from the hash of a UUID's
 * text with its minus sign removed, so a hash of -12345 gives 12345.
 */
package com.jallerix.addonsminecraft.utils.javaResources;

import java.util.UUID;

public class GenerateUUID {

    public int generateUniqueINTID(){
        UUID idOne = UUID.randomUUID();
        String id = ""+idOne;
        int uid = id.hashCode();
        String filterStr = ""+uid;
        int finalUid =Integer.parseInt(filterStr.replaceAll("-" , ""));

        return finalUid;
    }

    public UUID generateUniqueUUID(){
        UUID idOne = UUID.randomUUID();
        return idOne;
    }
}
