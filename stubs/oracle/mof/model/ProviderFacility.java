// Replacement for the model repository: the base facility whose objects come from models made by providers.
package oracle.mof.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.validation.DefaultConstraintProcessorProvider;

/**
 * A base facility filled by the models of its providers. Its objects are read-only; changes are
 * made in transactions and, after each top-level commit, handed to the models.
 */
public class ProviderFacility extends Layer implements Facility
{
    private final FacilityManager m_manager;
    private final List<Model> m_models = new ArrayList<Model>();
    DefaultConstraintProcessorProvider m_constraints;
    private CMOFProperty[] m_builtins;
    private final Internal<Facility, FacilityObject> m_internal = new InternalImpl();

    public ProviderFacility(FacilityManager manager)
    {
        m_manager = manager;
    }

    public void setConstraintProcessorProvider(DefaultConstraintProcessorProvider provider)
    {
        m_constraints = provider;
    }

    /** Adds the model the provider creates for this facility; the model loads its objects. */
    public void addProvider(ModelProvider provider)
    {
        m_models.add(provider.createFacilityModel(getInternal()));
    }

    protected Internal<Facility, FacilityObject> getInternal()
    {
        return m_internal;
    }

    public MetaModelManager getManager()
    {
        return m_manager.getManager();
    }

    @Override
    ProviderFacility base()
    {
        return this;
    }

    @Override
    MObject lookup(String uuid)
    {
        return m_objects.get(uuid);
    }

    @Override
    Collection<MObject> objects()
    {
        return new ArrayList<MObject>(m_objects.values());
    }

    @Override
    MObject newObject(String uuid, DynamicClass type)
    {
        MObject o = new MObject(this, uuid, type);
        m_objects.put(uuid, o);
        return o;
    }

    @Override
    void forget(MObject o)
    {
        m_objects.remove(o.m_uuid);
    }

    /** 0..3 for the built-in uuid, metaClass, container and contained properties, else -1. */
    int builtin(CMOFProperty p)
    {
        if (m_builtins == null)
        {
            MetaModelManager mm = getManager();
            m_builtins = new CMOFProperty[] {
                (CMOFProperty) mm.getElement(MOFObject.UUID), (CMOFProperty) mm.getElement(MOFObject.META_CLASS),
                (CMOFProperty) mm.getElement(MOFObject.CONTAINER), (CMOFProperty) mm.getElement(MOFObject.CONTAINED) };
        }
        for (int i = 0; i < m_builtins.length; i++)
        {
            if (m_builtins[i] == p)
            {
                return i;
            }
        }
        return -1;
    }

    void validate(List<FacilityObject> changed) throws ValidationException
    {
        if (m_constraints != null)
        {
            m_constraints.validate(changed, m_models);
        }
    }

    /** Hands new roots to the first model accepting them, then tells every model of the commit. */
    @Override
    void applied(List<MObject> created)
    {
        for (MObject o : created)
        {
            if (o.m_container == null)
            {
                CMOFClass c = o.m_type.getSuperClasses().iterator().next();
                for (Model m : m_models)
                {
                    if (m instanceof FacilityModel && ((FacilityModel) m).accepts(c))
                    {
                        ((FacilityModel) m).adopt(o);
                        break;
                    }
                }
            }
        }
        for (Model m : new ArrayList<Model>(m_models))
        {
            if (m instanceof FacilityModel)
            {
                ((FacilityModel) m).committed();
            }
        }
    }

    /** The models' side of this facility: silent loading of objects. */
    private final class InternalImpl implements Internal<Facility, FacilityObject>
    {
        public Collection<Model> getModels()
        {
            return m_models;
        }

        public Facility getFacility()
        {
            return ProviderFacility.this;
        }

        public Collection<FacilityObject> getObjects()
        {
            return new ArrayList<FacilityObject>(m_objects.values());
        }

        public FacilityObject getObject(String uuid)
        {
            return m_objects.get(uuid);
        }

        public FacilityObject createObject(String uuid, CMOFClass type)
        {
            return newObject(uuid, type instanceof DynamicClass
                ? (DynamicClass) type : getManager().getDynamicClass(new CMOFClass[] { type }));
        }

        public void load(FacilityObject object, CMOFProperty property, Object value)
        {
            MObject a = (MObject) object;
            if (multi(property))
            {
                List<Object> l = a.values(property);
                if (!(property.isUnique() && l.contains(value)))
                {
                    l.add(value);
                }
            }
            else
            {
                a.m_slots.put(property, value);
            }
            if (property.isComposite() && value instanceof MObject)
            {
                ((MObject) value).m_container = a;
                ((MObject) value).m_containerProperty = property;
            }
        }

        public void clear(FacilityObject object)
        {
            MObject a = (MObject) object;
            a.m_slots.clear();
            a.m_container = null;
            a.m_containerProperty = null;
        }

        public void remove(FacilityObject object)
        {
            forget((MObject) object);
            for (MObject x : m_objects.values())
            {
                for (Object v : x.m_slots.values())
                {
                    if (v instanceof List)
                    {
                        ((List<?>) v).removeIf(e -> e == object);
                    }
                }
                x.m_slots.values().removeIf(v -> v == object);
                if (x.m_container == object)
                {
                    x.m_container = null;
                    x.m_containerProperty = null;
                }
            }
        }

        public void fireCreate(FacilityObject object)
        {
            fireInstance(true, (MObject) object);
        }

        public void fireDelete(FacilityObject object)
        {
            fireInstance(false, (MObject) object);
        }

        public void fireUnknown(FacilityObject object)
        {
            MObject o = (MObject) object;
            for (CMOFProperty p : properties(o.m_type))
            {
                fire(Kind.UNKNOWN, o, p);
            }
        }
    }
}
