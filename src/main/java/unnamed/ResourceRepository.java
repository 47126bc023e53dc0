package unnamed;

import java.util.List;

/**
 * Runs list queries against a SubmitStore through jw0.withTransaction.
 */
public final class ResourceRepository {
   public final SubmitStore database;
   public final ResourceHelper resourceDao;

   public ResourceRepository(SubmitStore appDatabase) {
      this.database = appDatabase;
      this.resourceDao = new ResourceHelper(0);
   }

   public final List queryList(String query) {
      // Rejects a null query with NullPointerException before any database work starts.
      query.getClass();
      // Wraps the query in a SemanticsBlock of kind 7 and runs it with the flags true and false.
      // The result is cast to List, so that block must return a List.
      List list = (List) jw0.withTransaction(this.database, true, false, new SemanticsBlock(query, 7));
      return list;
   }
}
