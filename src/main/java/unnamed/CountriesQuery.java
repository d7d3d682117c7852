/*
 * Defines a GraphQL query with no variables that fetches a list of countries, each with
 * __typename, an int countryID, an id of the custom ID scalar, and a name. The client gets the
 * request body from composeRequestBody and parses the reply with the Data.Mapper from
 * responseFieldMapper. That mapper reads the list item by item through one reused Country.Mapper.
 * Data and each Country can be written back out by their marshallers in the positional order of
 * their FIELDS arrays. Response objects are immutable and cache toString and hashCode after first
 * use.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import type.CustomType;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import okio.ByteString;

public final class CountriesQuery extends StandardOperation implements Query {
    /**
     * Minified once at class load. The query declares no variables, which is why variables stays
     * empty.
     */
    public static final String OPERATION_DOCUMENT = QueryDocumentMinifier.minify("query countries {\n" +
            "  countries {\n" +
            "    __typename\n" +
            "    countryID\n" +
            "    id\n" +
            "    name\n" +
            "  }\n" +
            "}");

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "countries";
        }
    };

    /**
     * The shared empty-variables instance, so requests carry no variable values.
     */
    private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

    @Override
    public String operationId() {
        // The same constant for every instance.
        return "5e07e77804e7563e782c3e558066fd5c2f40a6e030e3a56b2e47b2d0175a0664";
    }

    @Override
    public String queryDocument() {
        return OPERATION_DOCUMENT;
    }

    // Untyped entry point that forwards to wrapData.
    @Override
    public Object wrapData(Operation.Data data) {
        // The cast throws ClassCastException for another operation's Data. The typed overload then
        // returns the object as is.
        return wrapData((Data) data);
    }

    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Operation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A fresh mapper per call, each with its own Country.Mapper.
        return new Data.Mapper();
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries, boolean withQueryDocument,
                  final ScalarTypeAdapters scalarTypeAdapters) {
        // Hands this operation, both flags and the scalar adapters unchanged to the library
        // composer, which builds the body.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Data implements Operation.Data {
        /**
         * The list field is optional, so countries may be null when the response omits it.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forList("countries", "countries", null, true, Collections.emptyList())
        };

        final List<Country> countries;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(List<Country> countries) {
            this.countries = countries;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // writeList hands the list to this ListWriter, which writes each Country, in
                    // list order, as a nested object through that Country's own marshaller.
                    writer.writeList(FIELDS[0], countries, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Country $item : (List<Country>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        public List<Country> getCountries() {
            return countries;
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "countries=" + countries
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Null-safe: equal when both lists are null, or when List.equals holds, which
                // compares the elements in order.
                return ((this.countries == null) ? (that.countries == null) : this.countries.equals(that.countries));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With a null list the hash is 1000003 ^ 0 = 1000003. Otherwise it mixes in
            // List.hashCode, which depends on each element's hash and position.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (countries == null) ? 0 : countries.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for every list element, since Country.Mapper
             * keeps no state.
             */
            final Country.Mapper countryFieldMapper = new Country.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // For each list item, readObject gives a reader for that item and
                // countryFieldMapper turns it into a Country, so the result follows response
                // order.
                final List<Country> countries = reader.readList(Data.FIELDS[0], new ResponseReader.ListReader<Country>() {
                    @Override
                    public Country read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Country>() {
                            @Override
                            public Country read(ResponseReader reader) {
                                return countryFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(countries);
            }
        }
    }

    public static class Country {
        /**
         * Positions are fixed: marshaller and Mapper use index 0 for __typename, 1 for countryID,
         * 2 for id and 3 for name. Index 2 is a CustomTypeField bound to CustomType.ID.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("countryID", "countryID", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList())
        };

        final String typename;

        final int countryID;

        final String id;

        final String name;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * The three reference fields are null-checked. countryID is a primitive int and needs no
         * check.
         */
        public Country(String typename, int countryID, String id, String name) {
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.countryID = countryID;
            Utils.checkNotNull(id, "id == null");
            this.id = id;
            Utils.checkNotNull(name, "name == null");
            this.name = name;
        }

        public int getCountryID() {
            return countryID;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    final ResponseField[] fields = Country.FIELDS;
                    writer.writeString(fields[0], typename);
                    writer.writeInt(fields[1], countryID);
                    // The cast is needed because FIELDS is typed ResponseField[], while
                    // writeCustom takes the CustomTypeField that forCustomType created at index 2.
                    writer.writeCustom((ResponseField.CustomTypeField) fields[2], id);
                    writer.writeString(fields[3], name);
                }
            };
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Country{"
                        + "__typename=" + typename + ", "
                        + "countryID=" + countryID + ", "
                        + "id=" + id + ", "
                        + "name=" + name
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Country) {
                Country that = (Country) o;
                return this.typename.equals(that.typename)
                        && this.countryID == that.countryID
                        && this.id.equals(that.id)
                        && this.name.equals(that.name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Four rounds of h = h * 1000003 ^ next, in field order, starting from 1. Next is each
            // field's hashCode, except countryID, which is mixed in as the int itself. Overflow
            // wraps.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= countryID;
                h *= 1000003;
                h ^= id.hashCode();
                h *= 1000003;
                h ^= name.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Country> {
            @Override
            public Country map(ResponseReader reader) {
                final ResponseField[] fields = Country.FIELDS;
                final String typename = reader.readString(fields[0]);
                final int countryID = reader.readInt(fields[1]);
                // Reads id through the custom-scalar path for CustomType.ID, typed here as a
                // String. The constructor then rejects a null id.
                final String id = reader.readCustomType((ResponseField.CustomTypeField) fields[2]);
                final String name = reader.readString(fields[3]);
                return new Country(typename, countryID, id, name);
            }
        }
    }

    public static final class Builder {
        Builder() {
        }

        public CountriesQuery build() {
            // Every call returns a new instance, but all instances share the same document, name,
            // id and empty variables.
            return new CountriesQuery();
        }
    }
}
