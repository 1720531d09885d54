package app.activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search keyword of the member, kept in the MemberSearchKeyword table. frequency counts how
 * often the member searched it.
 */
@Entity(tableName = "MemberSearchKeyword")
public class WineRecord {
    @PrimaryKey
    public Integer id;
    public String keyword;
    public Integer frequency;
    public String createdAt;
    public String updatedAt;
    public String deletedAt;
}
