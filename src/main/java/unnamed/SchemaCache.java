/*
 * Keeps one protobuf schema per message class in a shared singleton. getSchema returns a cached
 * schema or builds one. To build, it checks that the class derives from protobuf.e or from i.a,
 * gets the class's descriptor from the factory's lookup, and picks helpers depending on whether
 * the class is assignable to protobuf.e. Descriptors with the 2 bit set get a wrapper schema h
 * built around the descriptor's prototype. All other descriptors get a field-table schema from
 * g.w. putIfAbsent settles races, so concurrent callers all end up with the first stored schema.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaCache {
   
   public static final SchemaCache INSTANCE = new SchemaCache();
   /**
    * Keyed by message Class, with o32 schemas as values. It is concurrent, so lookups need no
    * lock.
    */
   public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
   /**
    * Its m field supplies the descriptor lookup used on every cache miss.
    */
   public final ch3 factory = new ch3(1);

   // Returns the schema for the message class, building and caching it on first use.
   public final o32 getSchema(Class messageType) {
      NullChecks.a(messageType, "messageType");
      ConcurrentHashMap cache = this.schemaCache;
      o32 cached = (o32)cache.get(messageType);
      if(cached == null) {
         ch3 schemaFactory = this.factory;
         Class generatedMessageClass = androidx.datastore.preferences.protobuf.i.a;
         // A class not assignable to protobuf.e is still accepted if i.a is null or the class is
         // assignable to i.a. Otherwise Errors.j reports it and null is returned.
         if(!androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType)) {
            Class fullMessageClass = androidx.datastore.preferences.protobuf.i.a;
            if(fullMessageClass != null && !fullMessageClass.isAssignableFrom(messageType)) {
               Errors.j("Message classes must extend GeneratedMessage or GeneratedMessageLite");
               return null;
            }
         }

         MessageDescriptor descriptor = ((DescriptorLookup)schemaFactory.m).a(messageType);
         o32 schema;
         // The 2 bit of descriptor.d selects the wrapper schema instead of a field-table schema.
         if((descriptor.d & 2) == 2) {
            if(androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType)) {
               androidx.datastore.preferences.protobuf.l liteHelper = androidx.datastore.preferences.protobuf.i.c;
               ExtensionSupport extensionSupport = ExtensionSupports.a;
               androidx.datastore.preferences.protobuf.a prototype = descriptor.a;
               schema = new androidx.datastore.preferences.protobuf.h(liteHelper, extensionSupport, prototype);
            } else {
               androidx.datastore.preferences.protobuf.j fullHelper = androidx.datastore.preferences.protobuf.i.b;
               ExtensionSupport extensionSupport = ExtensionSupports.b;
               // The extension support used in this branch may be null. In that case the runtime
               // is reported as not loaded and null is returned.
               if(extensionSupport == null) {
                  Errors.k("Protobuf runtime is not correctly loaded.");
                  return null;
               }
               androidx.datastore.preferences.protobuf.a prototype = descriptor.a;
               schema = new androidx.datastore.preferences.protobuf.h(fullHelper, extensionSupport, prototype);
            }
         } else if(androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType)) {
            InstanceCreator instanceCreator = InstanceCreators.b;
            ListFieldSupport listSupport = ListFieldSupports.b;
            androidx.datastore.preferences.protobuf.l liteHelper = androidx.datastore.preferences.protobuf.i.c;
            // Extension support is passed only when ComposeNodeHelper.C on descriptor.a() is not
            // 1. When it is 1, null is passed.
            ExtensionSupport extensionSupport = ComposeNodeHelper.C(descriptor.a()) != 1 ? ExtensionSupports.a : null;
            MapFieldSupport mapSupport = MapFieldSupports.b;
            if(!(descriptor instanceof MessageDescriptor)) {
               int[] offsets = androidx.datastore.preferences.protobuf.g.n;
               SchemaErrors.b();
               return null;
            }
            schema = androidx.datastore.preferences.protobuf.g.w(descriptor, instanceCreator, listSupport, liteHelper, extensionSupport, mapSupport);
         } else {
            InstanceCreator instanceCreator = InstanceCreators.a;
            ListFieldSupport listSupport = ListFieldSupports.a;
            androidx.datastore.preferences.protobuf.j fullHelper = androidx.datastore.preferences.protobuf.i.b;
            ExtensionSupport extensionSupport;
            // Same rule as the previous branch. Here, though, a needed ExtensionSupports.b that is
            // null stops the build with null.
            if(ComposeNodeHelper.C(descriptor.a()) != 1) {
               extensionSupport = ExtensionSupports.b;
               if(extensionSupport == null) {
                  Errors.k("Protobuf runtime is not correctly loaded.");
                  return null;
               }
            } else {
               extensionSupport = null;
            }
            MapFieldSupport mapSupport = MapFieldSupports.a;
            if(!(descriptor instanceof MessageDescriptor)) {
               int[] offsets = androidx.datastore.preferences.protobuf.g.n;
               SchemaErrors.b();
               return null;
            }
            schema = androidx.datastore.preferences.protobuf.g.w(descriptor, instanceCreator, listSupport, fullHelper, extensionSupport, mapSupport);
         }

         // If another thread stored a schema first, its schema is returned and the one built here
         // is dropped, so each class keeps one shared instance.
         o32 existing = (o32)cache.putIfAbsent(messageType, schema);
         if(existing != null) {
            return existing;
         }
         return schema;
      }

      return cached;
   }
}
