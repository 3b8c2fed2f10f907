/*
 * A further page of related exhibitions with a long lastCursor.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class RelationMoreEntity {
    public long lastCursor;

    public List<ExhibitionEntity> exhibitions;
}
