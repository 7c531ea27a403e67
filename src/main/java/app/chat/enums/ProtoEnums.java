package app.chat.enums;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;

public final class ProtoEnums {
    private static Descriptors.FileDescriptor descriptor;
    /**
     * The serialized descriptor of src/main/proto/app/chat/enums/proto_enums.proto (as protoc writes it).
     */
    private static final String DESCRIPTOR_DATA =
            "\n app/chat/enums/proto_enums.proto\022\016app." +
            "chat.enums*\027\n\005Slot0\022\016\n\nSLOT0_NONE\020\000*]\n\rM" +
            "essageSource\022\n\n\006SYSTEM\020\000\022\010\n\004CHAT\020\001\022\024\n\020TR" +
            "ANSLATE_RESULT\020\002\022\024\n\020TRANSLATE_SOURCE\020\003\022\n" +
            "\n\006DEMAND\020\004*3\n\014DispatchMode\022\n\n\006Normal\020\000\022\n" +
            "\n\006Manual\020\001\022\013\n\007Machine\020\002*8\n\020ConversationT" +
            "ype\022\016\n\nUSERTOUSER\020\000\022\024\n\020USERTOTRANSLATOR\020" +
            "\001*%\n\nSenderRole\022\010\n\004USER\020\000\022\r\n\tTRANSLATE\020\001" +
            "*\027\n\005Slot5\022\016\n\nSLOT5_NONE\020\000*=\n\016ClientPlatf" +
            "orm\022\n\n\006MOBILE\020\000\022\006\n\002PC\020\001\022\007\n\003PAD\020\002\022\016\n\nWX_P" +
            "ROGRAM\020\003*@\n\017FindOrderResult\022\027\n\023FIND_ORDE" +
            "R_TIME_OUT\020\000\022\024\n\020FIND_ORDER_ERROR\020\001*B\n\020Se" +
            "ssionEndReason\022\010\n\004QUIT\020\000\022\013\n\007TIMEOUT\020\001\022\007\n" +
            "\003END\020\002\022\016\n\nNO_BALANCE\020\003*-\n\016InitiativeType" +
            "\022\016\n\nINITIATIVE\020\000\022\013\n\007PASSIVE\020\001*\236\001\n\013Conten" +
            "tType\022\010\n\004TEXT\020\000\022\t\n\005IMAGE\020\001\022\t\n\005VOICE\020\002\022\010\n" +
            "\004FILE\020\003\022\017\n\013SHORT_VIDEO\020\004\022\t\n\005VIDEO\020\005\022\007\n\003U" +
            "RL\020\006\022\n\n\006MOMENT\020\007\022\014\n\010POSITION\020\010\022\010\n\004CARD\020\t" +
            "\022\034\n\030SHARED_TRANSLATE_CONTENT\020\n*Y\n\017ChatMe" +
            "ssageType\022\017\n\013SIMPLE_TEXT\020\000\022\r\n\tRICH_TEXT\020" +
            "\001\022\017\n\013QUICK_REPLY\020\002\022\025\n\021GUESS_WANT_TO_ASK\020" +
            "\003*1\n\014ReviewResult\022\n\n\006REFUSE\020\000\022\010\n\004PASS\020\001\022" +
            "\013\n\007LOADING\020\002B\034\n\016app.chat.enumsB\nProtoEnu" +
            "msb\006proto3";

    static {
        // The assigner receives the built file descriptor and stores it for the enums below.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{DESCRIPTOR_DATA}, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProtoEnums.descriptor = root;
                return null;
            }
        });
    }

    public enum ChatMessageType implements Internal.EnumLite {
        SIMPLE_TEXT(0),
        RICH_TEXT(1),
        QUICK_REPLY(2),
        GUESS_WANT_TO_ASK(3),
        UNRECOGNIZED(-1);
        
        public static final int GUESS_WANT_TO_ASK_VALUE = 3;
        public static final int QUICK_REPLY_VALUE = 2;
        public static final int RICH_TEXT_VALUE = 1;
        public static final int SIMPLE_TEXT_VALUE = 0;
        private static final Internal.EnumLiteMap<ChatMessageType> valueMap = new Internal.EnumLiteMap<ChatMessageType>() {
            @Override
            public ChatMessageType findValueByNumber(int number) {
                return ChatMessageType.forNumber(number);
            }
        };
        private static final ChatMessageType[] ALL_VALUES = values();
        private final int value;

        ChatMessageType(int value) {
            this.value = value;
        }

        public static ChatMessageType forNumber(int number) {
            if (number == 0) {
                return SIMPLE_TEXT;
            }
            if (number == 1) {
                return RICH_TEXT;
            }
            if (number == 2) {
                return QUICK_REPLY;
            }
            if (number != 3) {
                return null;
            }
            return GUESS_WANT_TO_ASK;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(11);
        }

        public static Internal.EnumLiteMap<ChatMessageType> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static ChatMessageType valueOf(int number) {
            return forNumber(number);
        }

        public static ChatMessageType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum ClientPlatform implements Internal.EnumLite {
        MOBILE(0),
        PC(1),
        PAD(2),
        WX_PROGRAM(3),
        UNRECOGNIZED(-1);
        
        public static final int MOBILE_VALUE = 0;
        public static final int PAD_VALUE = 2;
        public static final int PC_VALUE = 1;
        public static final int WX_PROGRAM_VALUE = 3;
        private static final Internal.EnumLiteMap<ClientPlatform> valueMap = new Internal.EnumLiteMap<ClientPlatform>() {
            @Override
            public ClientPlatform findValueByNumber(int number) {
                return ClientPlatform.forNumber(number);
            }
        };
        private static final ClientPlatform[] ALL_VALUES = values();
        private final int value;

        ClientPlatform(int value) {
            this.value = value;
        }

        public static ClientPlatform forNumber(int number) {
            if (number == 0) {
                return MOBILE;
            }
            if (number == 1) {
                return PC;
            }
            if (number == 2) {
                return PAD;
            }
            if (number != 3) {
                return null;
            }
            return WX_PROGRAM;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(6);
        }

        public static Internal.EnumLiteMap<ClientPlatform> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static ClientPlatform valueOf(int number) {
            return forNumber(number);
        }

        public static ClientPlatform valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum ContentType implements Internal.EnumLite {
        TEXT(0),
        IMAGE(1),
        VOICE(2),
        FILE(3),
        SHORT_VIDEO(4),
        VIDEO(5),
        URL(6),
        MOMENT(7),
        POSITION(8),
        CARD(9),
        SHARED_TRANSLATE_CONTENT(10),
        UNRECOGNIZED(-1);
        
        public static final int CARD_VALUE = 9;
        public static final int FILE_VALUE = 3;
        public static final int IMAGE_VALUE = 1;
        public static final int MOMENT_VALUE = 7;
        public static final int POSITION_VALUE = 8;
        public static final int SHARED_TRANSLATE_CONTENT_VALUE = 10;
        public static final int SHORT_VIDEO_VALUE = 4;
        public static final int TEXT_VALUE = 0;
        public static final int URL_VALUE = 6;
        public static final int VIDEO_VALUE = 5;
        public static final int VOICE_VALUE = 2;
        private static final Internal.EnumLiteMap<ContentType> valueMap = new Internal.EnumLiteMap<ContentType>() {
            @Override
            public ContentType findValueByNumber(int number) {
                return ContentType.forNumber(number);
            }
        };
        private static final ContentType[] ALL_VALUES = values();
        private final int value;

        ContentType(int value) {
            this.value = value;
        }

        public static ContentType forNumber(int number) {
            switch (number) {
                case 0:
                    return TEXT;
                case 1:
                    return IMAGE;
                case 2:
                    return VOICE;
                case 3:
                    return FILE;
                case 4:
                    return SHORT_VIDEO;
                case 5:
                    return VIDEO;
                case 6:
                    return URL;
                case 7:
                    return MOMENT;
                case 8:
                    return POSITION;
                case 9:
                    return CARD;
                case 10:
                    return SHARED_TRANSLATE_CONTENT;
                default:
                    return null;
            }
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(10);
        }

        public static Internal.EnumLiteMap<ContentType> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static ContentType valueOf(int number) {
            return forNumber(number);
        }

        public static ContentType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum ConversationType implements Internal.EnumLite {
        USERTOUSER(0),
        USERTOTRANSLATOR(1),
        UNRECOGNIZED(-1);
        
        public static final int USERTOTRANSLATOR_VALUE = 1;
        public static final int USERTOUSER_VALUE = 0;
        private static final Internal.EnumLiteMap<ConversationType> valueMap = new Internal.EnumLiteMap<ConversationType>() {
            @Override
            public ConversationType findValueByNumber(int number) {
                return ConversationType.forNumber(number);
            }
        };
        private static final ConversationType[] ALL_VALUES = values();
        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public static ConversationType forNumber(int number) {
            if (number == 0) {
                return USERTOUSER;
            }
            if (number != 1) {
                return null;
            }
            return USERTOTRANSLATOR;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(3);
        }

        public static Internal.EnumLiteMap<ConversationType> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static ConversationType valueOf(int number) {
            return forNumber(number);
        }

        public static ConversationType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum DispatchMode implements Internal.EnumLite {
        Normal(0),
        Manual(1),
        Machine(2),
        UNRECOGNIZED(-1);
        
        public static final int Machine_VALUE = 2;
        public static final int Manual_VALUE = 1;
        public static final int Normal_VALUE = 0;
        private static final Internal.EnumLiteMap<DispatchMode> valueMap = new Internal.EnumLiteMap<DispatchMode>() {
            @Override
            public DispatchMode findValueByNumber(int number) {
                return DispatchMode.forNumber(number);
            }
        };
        private static final DispatchMode[] ALL_VALUES = values();
        private final int value;

        DispatchMode(int value) {
            this.value = value;
        }

        public static DispatchMode forNumber(int number) {
            if (number == 0) {
                return Normal;
            }
            if (number == 1) {
                return Manual;
            }
            if (number != 2) {
                return null;
            }
            return Machine;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(2);
        }

        public static Internal.EnumLiteMap<DispatchMode> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static DispatchMode valueOf(int number) {
            return forNumber(number);
        }

        public static DispatchMode valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum FindOrderResult implements Internal.EnumLite {
        FIND_ORDER_TIME_OUT(0),
        FIND_ORDER_ERROR(1),
        UNRECOGNIZED(-1);
        
        public static final int FIND_ORDER_ERROR_VALUE = 1;
        public static final int FIND_ORDER_TIME_OUT_VALUE = 0;
        private static final Internal.EnumLiteMap<FindOrderResult> valueMap = new Internal.EnumLiteMap<FindOrderResult>() {
            @Override
            public FindOrderResult findValueByNumber(int number) {
                return FindOrderResult.forNumber(number);
            }
        };
        private static final FindOrderResult[] ALL_VALUES = values();
        private final int value;

        FindOrderResult(int value) {
            this.value = value;
        }

        public static FindOrderResult forNumber(int number) {
            if (number == 0) {
                return FIND_ORDER_TIME_OUT;
            }
            if (number != 1) {
                return null;
            }
            return FIND_ORDER_ERROR;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(7);
        }

        public static Internal.EnumLiteMap<FindOrderResult> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static FindOrderResult valueOf(int number) {
            return forNumber(number);
        }

        public static FindOrderResult valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum InitiativeType implements Internal.EnumLite {
        INITIATIVE(0),
        PASSIVE(1),
        UNRECOGNIZED(-1);
        
        public static final int INITIATIVE_VALUE = 0;
        public static final int PASSIVE_VALUE = 1;
        private static final Internal.EnumLiteMap<InitiativeType> valueMap = new Internal.EnumLiteMap<InitiativeType>() {
            @Override
            public InitiativeType findValueByNumber(int number) {
                return InitiativeType.forNumber(number);
            }
        };
        private static final InitiativeType[] ALL_VALUES = values();
        private final int value;

        InitiativeType(int value) {
            this.value = value;
        }

        public static InitiativeType forNumber(int number) {
            if (number == 0) {
                return INITIATIVE;
            }
            if (number != 1) {
                return null;
            }
            return PASSIVE;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(9);
        }

        public static Internal.EnumLiteMap<InitiativeType> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static InitiativeType valueOf(int number) {
            return forNumber(number);
        }

        public static InitiativeType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum MessageSource implements Internal.EnumLite {
        SYSTEM(0),
        CHAT(1),
        TRANSLATE_RESULT(2),
        TRANSLATE_SOURCE(3),
        DEMAND(4),
        UNRECOGNIZED(-1);
        
        public static final int CHAT_VALUE = 1;
        public static final int DEMAND_VALUE = 4;
        public static final int SYSTEM_VALUE = 0;
        public static final int TRANSLATE_RESULT_VALUE = 2;
        public static final int TRANSLATE_SOURCE_VALUE = 3;
        private static final Internal.EnumLiteMap<MessageSource> valueMap = new Internal.EnumLiteMap<MessageSource>() {
            @Override
            public MessageSource findValueByNumber(int number) {
                return MessageSource.forNumber(number);
            }
        };
        private static final MessageSource[] ALL_VALUES = values();
        private final int value;

        MessageSource(int value) {
            this.value = value;
        }

        public static MessageSource forNumber(int number) {
            if (number == 0) {
                return SYSTEM;
            }
            if (number == 1) {
                return CHAT;
            }
            if (number == 2) {
                return TRANSLATE_RESULT;
            }
            if (number == 3) {
                return TRANSLATE_SOURCE;
            }
            if (number != 4) {
                return null;
            }
            return DEMAND;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(1);
        }

        public static Internal.EnumLiteMap<MessageSource> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static MessageSource valueOf(int number) {
            return forNumber(number);
        }

        public static MessageSource valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum ReviewResult implements Internal.EnumLite {
        REFUSE(0),
        PASS(1),
        LOADING(2),
        UNRECOGNIZED(-1);
        
        public static final int LOADING_VALUE = 2;
        public static final int PASS_VALUE = 1;
        public static final int REFUSE_VALUE = 0;
        private static final Internal.EnumLiteMap<ReviewResult> valueMap = new Internal.EnumLiteMap<ReviewResult>() {
            @Override
            public ReviewResult findValueByNumber(int number) {
                return ReviewResult.forNumber(number);
            }
        };
        private static final ReviewResult[] ALL_VALUES = values();
        private final int value;

        ReviewResult(int value) {
            this.value = value;
        }

        public static ReviewResult forNumber(int number) {
            if (number == 0) {
                return REFUSE;
            }
            if (number == 1) {
                return PASS;
            }
            if (number != 2) {
                return null;
            }
            return LOADING;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(12);
        }

        public static Internal.EnumLiteMap<ReviewResult> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static ReviewResult valueOf(int number) {
            return forNumber(number);
        }

        public static ReviewResult valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum SenderRole implements Internal.EnumLite {
        USER(0),
        TRANSLATE(1),
        UNRECOGNIZED(-1);
        
        public static final int TRANSLATE_VALUE = 1;
        public static final int USER_VALUE = 0;
        private static final Internal.EnumLiteMap<SenderRole> valueMap = new Internal.EnumLiteMap<SenderRole>() {
            @Override
            public SenderRole findValueByNumber(int number) {
                return SenderRole.forNumber(number);
            }
        };
        private static final SenderRole[] ALL_VALUES = values();
        private final int value;

        SenderRole(int value) {
            this.value = value;
        }

        public static SenderRole forNumber(int number) {
            if (number == 0) {
                return USER;
            }
            if (number != 1) {
                return null;
            }
            return TRANSLATE;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(4);
        }

        public static Internal.EnumLiteMap<SenderRole> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static SenderRole valueOf(int number) {
            return forNumber(number);
        }

        public static SenderRole valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public enum SessionEndReason implements Internal.EnumLite {
        QUIT(0),
        TIMEOUT(1),
        END(2),
        NO_BALANCE(3),
        UNRECOGNIZED(-1);
        
        public static final int END_VALUE = 2;
        public static final int NO_BALANCE_VALUE = 3;
        public static final int QUIT_VALUE = 0;
        public static final int TIMEOUT_VALUE = 1;
        private static final Internal.EnumLiteMap<SessionEndReason> valueMap = new Internal.EnumLiteMap<SessionEndReason>() {
            @Override
            public SessionEndReason findValueByNumber(int number) {
                return SessionEndReason.forNumber(number);
            }
        };
        private static final SessionEndReason[] ALL_VALUES = values();
        private final int value;

        SessionEndReason(int value) {
            this.value = value;
        }

        public static SessionEndReason forNumber(int number) {
            if (number == 0) {
                return QUIT;
            }
            if (number == 1) {
                return TIMEOUT;
            }
            if (number == 2) {
                return END;
            }
            if (number != 3) {
                return null;
            }
            return NO_BALANCE;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoEnums.getFileDescriptor().getEnumTypes().get(8);
        }

        public static Internal.EnumLiteMap<SessionEndReason> internalGetValueMap() {
            return valueMap;
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Deprecated
        public static SessionEndReason valueOf(int number) {
            return forNumber(number);
        }

        public static SessionEndReason valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : ALL_VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return descriptor;
    }

    /**
     * The name protoc's code for the files that import proto_enums.proto calls.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
