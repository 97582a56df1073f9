package m.a.a.r.migration;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Migrations {
    /**
     * Lists one step per version in ascending order, 82 through 97. Each call returns a new
     * mutable list with new instances. Add a new step at the end.
     */
    public static List<Migration> createAll(Context context) {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new Migration82(context));
        migrations.add(new Migration83(context));
        migrations.add(new Migration84(context));
        migrations.add(new Migration85(context));
        migrations.add(new Migration86(context));
        migrations.add(new Migration87(context));
        migrations.add(new Migration88(context));
        migrations.add(new Migration89(context));
        migrations.add(new Migration90(context));
        migrations.add(new Migration91(context));
        migrations.add(new Migration92(context));
        migrations.add(new Migration93(context));
        migrations.add(new Migration94(context));
        migrations.add(new Migration95(context));
        migrations.add(new Migration96(context));
        migrations.add(new Migration97(context));
        return migrations;
    }
}
